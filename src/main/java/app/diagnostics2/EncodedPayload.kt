package app.diagnostics2

/**
 * What a seen offer was matched against, as [RankedMatch.match] holds it. Nothing in the first
 * commit reads its members, so it has none.
 */
class EncodedPayload
