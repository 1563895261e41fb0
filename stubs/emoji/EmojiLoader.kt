// emoji2's EmojiCompat under the name app/license/LicenseStore.kt uses.
package emoji

typealias EmojiLoader = androidx.emoji2.text.EmojiCompat
