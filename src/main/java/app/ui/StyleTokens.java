/*
 * Holds a single static table of Z.a_2 tokens. Each token pairs an integer key with one content
 * member taken from a holder class such as RouteScreens, ComposableSingletons, ScreenSlotContent,
 * ScreenSlotContent2 or BarLabels. The class has no methods and no instance state. Its fields are
 * assigned once, in textual order, when the class is first initialized. Fields from styleTokenA
 * through styleTokenUpperJ0, plus plainButtonContent, use the three-argument constructor, and the
 * rest go through Z.f_2.b with only a key and a content. A few late fields wrap content already
 * wrapped above under a new key, and one field copies an earlier token outright.
 */
package app.ui;

// Shared composable lambda instances referenced by the screens, keyed by their group hash.
public abstract class StyleTokens {
    /**
     * Every token built with the constructor passes false as the third argument. The letter
     * suffixes in field names are only sequence names, so the referenced holder member is what
     * tells the content.
     */
    public static final Z.a_2 styleTokenA = new Z.a_2(-24952725, ComposeButtonLambdas.updateLaterButton, false);
    /**
     * Reading any field of StyleTokens initializes the whole class, which reads every holder
     * member named here and so initializes each holder class. A holder that read StyleTokens back
     * during its own static setup would see null for fields not yet assigned.
     */
    public static final Z.a_2 styleTokenB = new Z.a_2(1124506097, ScreenContentLambda.historyIcon, false);
    public static final Z.a_2 styleTokenC = new Z.a_2(1306239346, RouteScreens.keepUpdatedMessage, false);
    /**
     * ScreenSlotContent2.continueButton is a different member from
     * ScreenSlotContent2.continueAndroidButton, which styleTokenUpperP wraps under its own key.
     */
    public static final Z.a_2 styleTokenD = new Z.a_2(1932374420, ScreenSlotContent2.continueButton, false);
    /**
     * Labels repeat across holder classes. "Ahora no" is ComposableSingletons.notNowTextButtonContent
     * here and ComposeButtonLambdas.notNowTextButton in the entry with key 2023747226. The holder class, not the member name, decides which content
     * a token carries.
     */
    public static final Z.a_2 styleTokenE = new Z.a_2(-621092893, ComposableSingletons.notNowTextButtonContent, false);
    /**
     * Holder members are referenced by exact name, so renaming one in RouteScreens or any other
     * holder stops this class compiling until each token that wraps it is updated.
     */
    public static final Z.a_2 styleTokenF = new Z.a_2(-138993305, RouteScreens.iconTitle, false);
    public static final Z.a_2 styleTokenG = new Z.a_2(-780079448, RouteScreens.locationPrompt, false);
    public static final Z.a_2 styleTokenH = new Z.a_2(-1421165591, OrderFormSlots.locationRationale, false);
    /**
     * styleTokenI2 and styleTokenJ2 are separate from styleTokenI2b and styleTokenJ2b further
     * down, which wrap ScreenSlotContent and ScreenSlotContent2 members; the b suffix is all that
     * tells them apart.
     */
    public static final Z.a_2 styleTokenI2 = new Z.a_2(-815458293, LocationActionSlots.openPermissions, false);
    public static final Z.a_2 styleTokenJ2 = new Z.a_2(2023747226, ComposeButtonLambdas.notNowTextButton, false);
    public static final Z.a_2 styleTokenK = new Z.a_2(1464983326, ScreenContentLambda.warningIcon, false);
    public static final Z.a_2 styleTokenL = new Z.a_2(-438476769, ScreenContentLambda.pendingLocationText, false);
    public static final Z.a_2 styleTokenM = new Z.a_2(1953030432, ScreenContentLambda.permissionRationaleText, false);
    /**
     * Despite its name, openLocationSettingsLabel wraps ComposeButtonLambdas.enableGpsButton, so
     * go by that member when deciding what it carries.
     */
    public static final Z.a_2 openLocationSettingsLabel = new Z.a_2(-139765684, ComposeButtonLambdas.enableGpsButton, false);
    /**
     * A third not-now content, ComposeButtonLambdas.notNowTextButton2, sits beside the two named
     * in the comment above, each under its own key.
     */
    public static final Z.a_2 styleTokenO = new Z.a_2(-1595527461, ComposeButtonLambdas.notNowTextButton2, false);
    public static final Z.a_2 styleTokenP = new Z.a_2(2140675935, ScreenContentLambda.secondaryIcon, false);
    public static final Z.a_2 styleTokenQ = new Z.a_2(237215840, ScreenContentLambda.enableGpsText, false);
    public static final Z.a_2 styleTokenR = new Z.a_2(-1666244255, ScreenContentLambda.locationOffText, false);
    /**
     * activateAccessibilityButton here, reactivateAccessibilityButton in styleTokenUpperB and
     * activateAccessibilityOutlinedButton in styleTokenUpperB1 are three different members; the
     * first and last live in ScreenSlotContent and the middle one in ScreenSlotContent2.
     */
    public static final Z.a_2 styleTokenS = new Z.a_2(535926925, ScreenSlotContent.activateAccessibilityButton, false);
    public static final Z.a_2 styleTokenT = new Z.a_2(-919834852, ScreenSlotContent2.notNowButton, false);
    public static final Z.a_2 styleTokenU = new Z.a_2(-1478598752, RouteScreens.iconBarContent, false);
    public static final Z.a_2 styleTokenV = new Z.a_2(912908449, RouteScreens.accessibilityPrompt, false);
    public static final Z.a_2 styleTokenW = new Z.a_2(-990551646, RouteScreens.serviceRequiredMessage, false);
    public static final Z.a_2 styleTokenX = new Z.a_2(-209736556, RouteScreens.readingDiagnosticTitle, false);
    public static final Z.a_2 styleTokenY = new Z.a_2(1672662525, RouteScreens.managedSettingsTitle, false);
    public static final Z.a_2 styleTokenZ = new Z.a_2(1803714400, RouteScreens.dialogTrigger, false);
    public static final Z.a_2 styleTokenUpperA = new Z.a_2(-1938638572, RouteScreens.editProfileTitle, false);
    public static final Z.a_2 styleTokenUpperB = new Z.a_2(-592890820, ScreenSlotContent2.reactivateAccessibilityButton, false);
    public static final Z.a_2 styleTokenUpperC = new Z.a_2(829999984, RouteScreens.profileFormContent, false);
    public static final Z.a_2 styleTokenUpperD = new Z.a_2(1930471565, ScreenSlotContent2.readOnlyAccountCard, false);
    /**
     * logoutOutlinedButton here and logoutButton in the next field are two different
     * ScreenSlotContent2 members with separate keys.
     */
    public static final Z.a_2 styleTokenUpperE = new Z.a_2(-399507314, ScreenSlotContent2.logoutOutlinedButton, false);
    public static final Z.a_2 styleTokenUpperF = new Z.a_2(-828065176, ScreenSlotContent2.logoutButton, false);
    /**
     * ScreenSlotContent2.cancelTextButton differs from ScreenSlotContent.cancelTextButton in
     * styleTokenUpperP1 and from ComposeButtonLambdas.cancelTextButton2 in styleTokenG1; only the
     * holder class separates the first two.
     */
    public static final Z.a_2 styleTokenUpperG = new Z.a_2(-956531657, ScreenSlotContent2.cancelTextButton, false);
    public static final Z.a_2 styleTokenUpperH = new Z.a_2(976408507, RouteScreens.tintedTitle, false);
    public static final Z.a_2 styleTokenUpperI = new Z.a_2(-1063054980, RouteScreens.logoutConfirmLabel, false);
    public static final Z.a_2 styleTokenUpperJ = new Z.a_2(1192448829, RouteScreens.unlinkWarning, false);
    public static final Z.a_2 styleTokenUpperK = new Z.a_2(-1748236680, ScreenSlotContent2.closeButton, false);
    public static final Z.a_2 styleTokenUpperL = new Z.a_2(1597044452, ScreenSlotContent2.recheckButton, false);
    /**
     * backLabelBar here, backLabelBar2 in styleTokenU0 and backButtonLabel in styleTokenUpperY are
     * three different RouteScreens members.
     */
    public static final Z.a_2 styleTokenUpperM = new Z.a_2(-103699017, RouteScreens.backLabelBar, false);
    public static final Z.a_2 styleTokenUpperN = new Z.a_2(520402708, RouteScreens.supportMessage, false);
    public static final Z.a_2 styleTokenUpperO = new Z.a_2(111755282, RouteScreens.messageInputHint, false);
    public static final Z.a_2 styleTokenUpperP = new Z.a_2(1965836744, ScreenSlotContent2.continueAndroidButton, false);
    /**
     * Several distinct cancel buttons sit side by side: cancelButtonContent,
     * secondaryCancelButtonContent and cancelCancellationButtonContent in ComposableSingletons,
     * cancelOutlinedButton2 in ComposeButtonLambdas, and cancelOutlinedButton in
     * ScreenSlotContent. Pick by holder and suffix.
     */
    public static final Z.a_2 styleTokenUpperQ = new Z.a_2(1602056004, ComposableSingletons.cancelButtonContent, false);
    public static final Z.a_2 styleTokenUpperR = new Z.a_2(-1017621452, RouteScreens.createSpaceLabel, false);
    public static final Z.a_2 styleTokenUpperS = new Z.a_2(-1323255981, RouteScreens.separateProfileWarning, false);
    /**
     * ComposableSingletons.confirmButtonContent is wrapped again by this class's
     * confirmButtonContent field near the end under another key, so both tokens carry the same
     * content.
     */
    public static final Z.a_2 styleTokenUpperT = new Z.a_2(1481051711, ComposableSingletons.confirmButtonContent, false);
    /**
     * The same secondaryCancelButtonContent member is wrapped again by dismissButtonContent near
     * the end, with a different key.
     */
    public static final Z.a_2 styleTokenUpperU = new Z.a_2(-219888453, ComposableSingletons.secondaryCancelButtonContent, false);
    public static final Z.a_2 styleTokenUpperV = new Z.a_2(-879088213, RouteScreens.forceStopLabel, false);
    public static final Z.a_2 styleTokenUpperW = new Z.a_2(1758872842, RouteScreens.routeRecheckWarning, false);
    public static final Z.a_2 styleTokenUpperX = new Z.a_2(-1603960283, RouteScreens.spaceInfoBody, false);
    public static final Z.a_2 styleTokenUpperY = new Z.a_2(314600742, RouteScreens.backButtonLabel, false);
    public static final Z.a_2 styleTokenUpperZ = new Z.a_2(714280499, ComposableSingletons.managedCopyCardContent, false);
    public static final Z.a_2 styleTokenA0 = new Z.a_2(1152981733, ComposableSingletons.lavenderCardItem, false);
    public static final Z.a_2 styleTokenB0 = new Z.a_2(423405916, ComposableSingletons.profileRestoredCardContent, false);
    public static final Z.a_2 styleTokenC0 = new Z.a_2(1108496782, ComposableSingletons.greenCardItem, false);
    public static final Z.a_2 styleTokenD0 = new Z.a_2(-1999076781, ComposableSingletons.exportRulesButtonContent, false);
    public static final Z.a_2 styleTokenE0 = new Z.a_2(765422357, ComposableSingletons.importRulesButtonContent, false);
    /**
     * styleTokenF0 must stay declared above checklistButtonContent, which copies its reference.
     * Java rejects reading a static field by simple name before its declaration, and after
     * assignment both names point at one instance.
     */
    public static final Z.a_2 styleTokenF0 = new Z.a_2(-1623064706, ComposableSingletons.forceStopButtonContent, false);
    public static final Z.a_2 styleTokenG0 = new Z.a_2(1979965098, ComposableSingletons.reopenButtonContent, false);
    public static final Z.a_2 styleTokenH0 = new Z.a_2(-1639705764, ComposableSingletons.createSpaceButtonContent, false);
    public static final Z.a_2 styleTokenI0 = new Z.a_2(-1219714123, ComposableSingletons.creationConfirmationNoticeItem, false);
    public static final Z.a_2 styleTokenJ0 = new Z.a_2(-1975455037, ComposableSingletons.readOnlyHintItem, false);
    public static final Z.a_2 styleTokenK0 = new Z.a_2(1318456388, ComposableSingletons.readOnlyCopyNoticeItem, false);
    public static final Z.a_2 styleTokenL0 = new Z.a_2(62846613, ComposableSingletons.safeScopeCard, false);
    public static final Z.a_2 styleTokenM0 = new Z.a_2(-603073209, ComposableSingletons.errorCardItem, false);
    public static final Z.a_2 styleTokenN0 = new Z.a_2(749485355, ComposableSingletons.clearRouteButtonContent, false);
    /**
     * cancelCancellationButtonContent here and confirmCancellationButtonContent two fields down
     * are separate ComposableSingletons members with separate keys; styleTokenP0 between them
     * wraps a RouteScreens member.
     */
    public static final Z.a_2 styleTokenO0 = new Z.a_2(565321007, ComposableSingletons.cancelCancellationButtonContent, false);
    public static final Z.a_2 styleTokenP0 = new Z.a_2(1433054783, RouteScreens.resetRouteConfirm, false);
    public static final Z.a_2 styleTokenQ0 = new Z.a_2(2002742027, ComposableSingletons.confirmCancellationButtonContent, false);
    /**
     * backButtonContent here is the ComposableSingletons one. ScreenSlotContent.backButton and
     * ScreenContentLambda.backToListIcon are separate fields used by other tokens further down. Member
     * names also differ in case between holders, so references must match exactly.
     */
    public static final Z.a_2 styleTokenR0 = new Z.a_2(-670408825, ComposableSingletons.backButtonContent, false);
    public static final Z.a_2 styleTokenS0 = new Z.a_2(-54771593, RouteScreens.cancelConfirm, false);
    public static final Z.a_2 styleTokenT0 = new Z.a_2(771518702, RouteScreens.activeRouteBody, false);
    public static final Z.a_2 styleTokenU0 = new Z.a_2(-217694067, RouteScreens.backLabelBar2, false);
    public static final Z.a_2 styleTokenV0 = new Z.a_2(-1367799268, RouteScreens.resetRouteLabel, false);
    /**
     * OrderFormSlots appears in both construction styles: plainBoxedIcon and placesKeyLabel here,
     * and inventoryIcon, smallBoxedIcon, closeIcon and the order labels in the Z.f_2.b block
     * below.
     */
    public static final Z.a_2 styleTokenW0 = new Z.a_2(215957670, OrderFormSlots.plainBoxedIcon, false);
    public static final Z.a_2 styleTokenX0 = new Z.a_2(1192408045, OrderFormSlots.placesKeyLabel, false);
    public static final Z.a_2 styleTokenY0 = new Z.a_2(1635264323, ComposableSingletons.saveAndActivateButtonContent, false);
    public static final Z.a_2 styleTokenZ0 = new Z.a_2(599834283, ComposableSingletons.deleteKeyButtonContent, false);
    /**
     * The five fields after this one wrap ComposableSingletons status button contents.
     * ScreenSlotContent has its own deliveredButton and stillActiveButton, wrapped by
     * styleTokenUpperK1 and styleTokenUpperL1, and those are different members.
     */
    public static final Z.a_2 styleTokenUpperA0 = new Z.a_2(-1167087495, ComposableSingletons.protectedRouteCardContent, false);
    public static final Z.a_2 styleTokenUpperB0 = new Z.a_2(-1710987614, ComposableSingletons.stillActiveButtonContent, false);
    public static final Z.a_2 styleTokenUpperC0 = new Z.a_2(356168838, ComposableSingletons.goingToOriginButtonContent, false);
    public static final Z.a_2 styleTokenUpperD0 = new Z.a_2(-1145748163, ComposableSingletons.pickedUpButtonContent, false);
    public static final Z.a_2 styleTokenUpperE0 = new Z.a_2(-1239124867, ComposableSingletons.goingToDestinationButtonContent, false);
    public static final Z.a_2 styleTokenUpperF0 = new Z.a_2(-1176494469, ComposableSingletons.deliveredButtonContent, false);
    /**
     * These LocationActionSlots cancel reasons differ from ScreenSlotContent.clientCancelledButton
     * and selfCancelledButton, which styleTokenUpperM1 and styleTokenUpperN1 wrap.
     */
    public static final Z.a_2 styleTokenUpperG0 = new Z.a_2(395188617, LocationActionSlots.cancelByClient, false);
    public static final Z.a_2 styleTokenUpperH0 = new Z.a_2(2143207872, LocationActionSlots.cancelBySelf, false);
    public static final Z.a_2 styleTokenUpperI0 = new Z.a_2(-1550766655, LocationActionSlots.otherCancelReason, false);
    public static final Z.a_2 styleTokenUpperJ0 = new Z.a_2(1204192507, LocationActionSlots.openMapsRoute, false);
    /**
     * From here on, fields are built with Z.f_2.b, which takes only the key and the content. Keep
     * each field in the style it has, since the two calls take different arguments.
     */
    public static final Z.a_2 styleTokenUpperK0 = Z.f_2.b(1038769216, LocationActionSlots.useAsCurrentLocation);
    public static final Z.a_2 styleTokenUpperL0 = Z.f_2.b(-767611138, LocationActionSlots.discardLocation);
    public static final Z.a_2 styleTokenUpperM0 = Z.f_2.b(588834085, LocationActionSlots.addOrder);
    public static final Z.a_2 styleTokenUpperN0 = Z.f_2.b(690314253, OrderFormSlots.inventoryIcon);
    public static final Z.a_2 styleTokenUpperO0 = Z.f_2.b(-1037497028, LocationActionSlots.emptyOrdersCard);
    public static final Z.a_2 styleTokenUpperP0 = Z.f_2.b(-1572725379, LocationActionSlots.clearDeliveredOrders);
    public static final Z.a_2 styleTokenUpperQ0 = Z.f_2.b(-365870497, OrderFormSlots.smallBoxedIcon);
    public static final Z.a_2 styleTokenUpperR0 = Z.f_2.b(-1703664479, OrderFormSlots.closeIcon);
    public static final Z.a_2 styleTokenUpperS0 = Z.f_2.b(1618299248, OrderFormSlots.orderNameLabel);
    public static final Z.a_2 styleTokenUpperT0 = Z.f_2.b(-1833221288, OrderFormSlots.pickupPointLabel);
    public static final Z.a_2 styleTokenUpperU0 = Z.f_2.b(-728072311, LocationActionSlots.searchGooglePlaces);
    /**
     * adjustPinOutlinedButton here and adjustPinMapOutlinedButton in styleTokenUpperY0 are
     * different ComposeButtonLambdas members, just as LocationActionSlots.searchGooglePlaces above
     * differs from findWithGooglePlacesButton two fields down.
     */
    public static final Z.a_2 styleTokenUpperV0 = Z.f_2.b(-1663085956, ComposeButtonLambdas.adjustPinOutlinedButton);
    public static final Z.a_2 styleTokenUpperW0 = Z.f_2.b(-1380041393, ScreenContentLambda.deliveryPointLabel);
    public static final Z.a_2 styleTokenUpperX0 = Z.f_2.b(-188796608, ComposeButtonLambdas.findWithGooglePlacesButton);
    public static final Z.a_2 styleTokenUpperY0 = Z.f_2.b(-1088744589, ComposeButtonLambdas.adjustPinMapOutlinedButton);
    public static final Z.a_2 styleTokenUpperZ0 = Z.f_2.b(1208854778, ComposeButtonLambdas.pickupOutlinedButton);
    public static final Z.a_2 styleTokenA1 = Z.f_2.b(-824923741, ComposeButtonLambdas.deliveryOutlinedButton);
    public static final Z.a_2 styleTokenB1 = Z.f_2.b(-183558809, ScreenContentLambda.notesLabel);
    public static final Z.a_2 styleTokenC1 = Z.f_2.b(2005568045, ComposeButtonLambdas.cancelOutlinedButton2);
    public static final Z.a_2 styleTokenD1 = Z.f_2.b(-1986632373, ComposeButtonLambdas.editTextButton);
    public static final Z.a_2 styleTokenE1 = Z.f_2.b(681105067, ScreenContentLambda.deleteOrderIcon);
    public static final Z.a_2 styleTokenF1 = Z.f_2.b(-1924145423, ComposeButtonLambdas.eliminateButton);
    public static final Z.a_2 styleTokenG1 = Z.f_2.b(-802417984, ComposeButtonLambdas.cancelTextButton2);
    public static final Z.a_2 styleTokenH1 = Z.f_2.b(1827044806, ScreenContentLambda.removeFromRouteText);
    public static final Z.a_2 styleTokenI1 = Z.f_2.b(1602100583, ScreenContentLambda.multiOrderRouteTitle);
    /**
     * backToListIcon here, backToMapIcon in styleTokenV1, settingsBackIcon in styleTokenUpperD1
     * and decisionsBackIcon in styleTokenA2 are four different ScreenContentLambda members.
     */
    public static final Z.a_2 styleTokenJ1 = Z.f_2.b(-1764567482, ScreenContentLambda.backToListIcon);
    public static final Z.a_2 styleTokenK1 = Z.f_2.b(1208079261, ComposeButtonLambdas.useAsOriginButton);
    public static final Z.a_2 styleTokenL1 = Z.f_2.b(23328774, ComposeButtonLambdas.useAsDestinationButton);
    public static final Z.a_2 styleTokenM1 = Z.f_2.b(-619515841, ComposeButtonLambdas.discardOutlinedButton);
    /**
     * mainOriginLabel and mainDestinationLabel belong to ScreenContentLambda, whereas
     * originSection and destinationSection near the end are ScreenSlotContent2 members.
     */
    public static final Z.a_2 styleTokenN1 = Z.f_2.b(-536482424, ScreenContentLambda.mainOriginLabel);
    public static final Z.a_2 styleTokenO1 = Z.f_2.b(22481791, ScreenContentLambda.mainDestinationLabel);
    public static final Z.a_2 styleTokenP1 = Z.f_2.b(-1693116800, ScreenContentLambda.optionalNotesPlaceholder);
    public static final Z.a_2 styleTokenQ1 = Z.f_2.b(-1472906018, ComposeButtonLambdas.saveMainOrderButton);
    public static final Z.a_2 styleTokenR1 = Z.f_2.b(1905447136, ComposeButtonLambdas.openGoogleMapsRouteButton);
    public static final Z.a_2 styleTokenS1 = Z.f_2.b(1664645335, ComposeButtonLambdas.backOutlinedButton);
    public static final Z.a_2 styleTokenT1 = Z.f_2.b(-50953256, ComposeButtonLambdas.finishAndClearOrderButton);
    public static final Z.a_2 styleTokenU1 = Z.f_2.b(1091749758, ScreenContentLambda.readingDiagnosticsTitle);
    public static final Z.a_2 styleTokenV1 = Z.f_2.b(-920678499, ScreenContentLambda.backToMapIcon);
    public static final Z.a_2 styleTokenW1 = Z.f_2.b(220283666, ComposeButtonLambdas.readOnlyDiagnosticCard);
    /**
     * openAccessibilitySettingsLabel wraps a button member,
     * ComposeButtonLambdas.openAccessibilitySettingsButton, even though the field name says label.
     */
    public static final Z.a_2 openAccessibilitySettingsLabel = Z.f_2.b(-1580969209, ComposeButtonLambdas.openAccessibilitySettingsButton);
    public static final Z.a_2 styleTokenY1 = Z.f_2.b(-1733696119, ScreenSlotContent.testFloatingButton);
    public static final Z.a_2 styleTokenZ1 = Z.f_2.b(1045836481, ScreenSlotContent.deleteLocalDiagnosticButton);
    public static final Z.a_2 styleTokenUpperA1 = Z.f_2.b(2092756407, ScreenSlotContent.backButton);
    public static final Z.a_2 styleTokenUpperB1 = Z.f_2.b(1493833119, ScreenSlotContent.activateAccessibilityOutlinedButton);
    public static final Z.a_2 styleTokenUpperC1 = Z.f_2.b(794584404, ScreenSlotContent.allowUnrestrictedBatteryButton);
    public static final Z.a_2 styleTokenUpperD1 = Z.f_2.b(459650982, ScreenContentLambda.settingsBackIcon);
    public static final Z.a_2 styleTokenUpperE1 = Z.f_2.b(2120214841, ScreenSlotContent.readOnlyReportsCard);
    public static final Z.a_2 styleTokenUpperF1 = Z.f_2.b(1775652039, ScreenSlotContent.reportsIconItem);
    public static final Z.a_2 styleTokenUpperG1 = Z.f_2.b(145757503, ScreenSlotContent.serviceProfitabilityItem);
    public static final Z.a_2 styleTokenUpperH1 = Z.f_2.b(-472212414, ScreenSlotContent.noServicesEmptyState);
    public static final Z.a_2 styleTokenUpperI1 = Z.f_2.b(753453379, ScreenSlotContent.noExternalOrdersEmptyState);
    public static final Z.a_2 styleTokenUpperJ1 = Z.f_2.b(536631098, ScreenContentLambda.deleteReportIcon);
    public static final Z.a_2 styleTokenUpperK1 = Z.f_2.b(259108690, ScreenSlotContent.deliveredButton);
    public static final Z.a_2 styleTokenUpperL1 = Z.f_2.b(537611024, ScreenSlotContent.stillActiveButton);
    public static final Z.a_2 styleTokenUpperM1 = Z.f_2.b(81134841, ScreenSlotContent.clientCancelledButton);
    public static final Z.a_2 styleTokenUpperN1 = Z.f_2.b(289677282, ScreenSlotContent.selfCancelledButton);
    public static final Z.a_2 styleTokenUpperO1 = Z.f_2.b(-577388776, ScreenSlotContent.deleteButton);
    public static final Z.a_2 styleTokenUpperP1 = Z.f_2.b(2129406377, ScreenSlotContent.cancelTextButton);
    public static final Z.a_2 styleTokenUpperQ1 = Z.f_2.b(978401412, ScreenContentLambda.deleteReportQuestion);
    public static final Z.a_2 styleTokenUpperR1 = Z.f_2.b(712899151, ScreenContentLambda.emptyContent);
    public static final Z.a_2 styleTokenUpperS1 = Z.f_2.b(125300208, ScreenSlotContent.dismissTextButton);
    public static final Z.a_2 styleTokenUpperT1 = Z.f_2.b(-1620566581, ScreenContentLambda.clearQuestion);
    /**
     * These three clear options are wrapped a second time by firstDeleteOptionContent,
     * secondDeleteOptionContent and thirdDeleteOptionContent under other keys, so each of these
     * members ends up in two tokens.
     */
    public static final Z.a_2 styleTokenUpperU1 = Z.f_2.b(16572503, ScreenSlotContent.clearTechnicalDiagnosticButton);
    public static final Z.a_2 styleTokenUpperV1 = Z.f_2.b(1161534016, ScreenSlotContent.clearDecisionsAndServicesButton);
    public static final Z.a_2 styleTokenUpperW1 = Z.f_2.b(1574440223, ScreenSlotContent.clearAllButton);
    public static final Z.a_2 styleTokenUpperX1 = Z.f_2.b(1339780929, ScreenSlotContent.eraseButton);
    public static final Z.a_2 styleTokenUpperY1 = Z.f_2.b(450769221, ScreenSlotContent.cancelOutlinedButton);
    public static final Z.a_2 styleTokenUpperZ1 = Z.f_2.b(653756924, ScreenContentLambda.decisionsTitle);
    public static final Z.a_2 styleTokenA2 = Z.f_2.b(850138941, ScreenContentLambda.decisionsBackIcon);
    public static final Z.a_2 styleTokenB2 = Z.f_2.b(-1287999191, ScreenContentLambda.clearHistoryIcon);
    public static final Z.a_2 styleTokenC2 = Z.f_2.b(-1235454582, ScreenSlotContent.readOnlyHistoryCard);
    public static final Z.a_2 styleTokenD2 = Z.f_2.b(-888483140, ScreenSlotContent.historyIconItem);
    /**
     * The four fields from here have names unrelated to their content, all in ScreenSlotContent:
     * exportButtonContent holds trailsAndAuditButton, shareButtonContent holds decisionsCsvButton,
     * supportButtonContent holds fullDiagnosticButton and optionalActionButtonContent holds
     * markProblemButton.
     */
    public static final Z.a_2 exportButtonContent = Z.f_2.b(-1256974840, ScreenSlotContent.trailsAndAuditButton);
    public static final Z.a_2 shareButtonContent = Z.f_2.b(1232236102, ScreenSlotContent.decisionsCsvButton);
    public static final Z.a_2 supportButtonContent = Z.f_2.b(-1589420241, ScreenSlotContent.fullDiagnosticButton);
    public static final Z.a_2 optionalActionButtonContent = Z.f_2.b(1389120416, ScreenSlotContent.markProblemButton);
    public static final Z.a_2 styleTokenI2b = Z.f_2.b(173729189, ScreenSlotContent.noWorkedServicesEmptyState);
    public static final Z.a_2 styleTokenJ2b = Z.f_2.b(130694972, ScreenSlotContent2.servicesSectionItem);
    public static final Z.a_2 styleTokenK2 = Z.f_2.b(47979007, ScreenSlotContent2.decisionsSectionItem);
    public static final Z.a_2 styleTokenL2 = Z.f_2.b(-655919804, ScreenSlotContent2.emptyDecisionsItem);
    public static final Z.a_2 styleTokenM2 = Z.f_2.b(1275976895, ScreenSlotContent2.originSection);
    public static final Z.a_2 styleTokenN2 = Z.f_2.b(-1402340035, ScreenSlotContent2.destinationSection);
    /**
     * understoodButton and understoodDialogButton in the next field are two different
     * ScreenSlotContent2 members wrapped under separate keys.
     */
    public static final Z.a_2 styleTokenO2 = Z.f_2.b(-1407022825, ScreenSlotContent2.understoodButton);
    public static final Z.a_2 styleTokenP2 = Z.f_2.b(1576176481, ScreenSlotContent2.understoodDialogButton);
    public static final Z.a_2 styleTokenQ2 = Z.f_2.b(946120366, ScreenSlotContent2.restoreButton);
    /**
     * cancelButton here and saveButton two fields down are distinct from cancelSecondaryButton and
     * saveSecondaryButton in styleTokenUpperB2 and styleTokenUpperC2, all in ScreenSlotContent2.
     */
    public static final Z.a_2 styleTokenR2 = Z.f_2.b(-1466076630, ScreenSlotContent2.cancelButton);
    public static final Z.a_2 styleTokenS2 = Z.f_2.b(1134416085, ScreenContentLambda.discardChangesIcon);
    public static final Z.a_2 styleTokenT2 = Z.f_2.b(-2008705018, ScreenSlotContent2.saveButton);
    public static final Z.a_2 styleTokenU2 = Z.f_2.b(-1434584089, ScreenSlotContent2.restoreModeDefaultsButton);
    public static final Z.a_2 styleTokenV2 = Z.f_2.b(-2086296957, ScreenSlotContent2.exportButton);
    public static final Z.a_2 styleTokenW2 = Z.f_2.b(-854607188, ScreenSlotContent2.importButton);
    public static final Z.a_2 styleTokenX2 = Z.f_2.b(1666155472, ScreenSlotContent2.guideButton);
    public static final Z.a_2 styleTokenY2 = Z.f_2.b(-832547691, ScreenSlotContent2.taxiHintCard);
    public static final Z.a_2 styleTokenZ2 = Z.f_2.b(83148432, ScreenSlotContent2.activeModeCard);
    public static final Z.a_2 styleTokenUpperA2 = Z.f_2.b(1405438888, ScreenSlotContent2.drawZonesButton);
    public static final Z.a_2 styleTokenUpperB2 = Z.f_2.b(106243752, ScreenSlotContent2.cancelSecondaryButton);
    public static final Z.a_2 styleTokenUpperC2 = Z.f_2.b(1122156650, ScreenSlotContent2.saveSecondaryButton);
    /**
     * The two unit labels come from RouteScreens rather than ScreenSlotContent2 like the fields
     * around them, and sit between saveSecondaryButton and addSegmentButton.
     */
    public static final Z.a_2 styleTokenUpperD2 = Z.f_2.b(-656679063, RouteScreens.distanceUnitLabel);
    public static final Z.a_2 styleTokenUpperE2 = Z.f_2.b(-1661173088, RouteScreens.priceUnitLabel);
    public static final Z.a_2 styleTokenUpperF2 = Z.f_2.b(-1158836248, ScreenSlotContent2.addSegmentButton);
    // ButtonContent's labels: the "Cerrar" text button and the error-coloured "Cerrar ENRUTA BOT" button
    public static final Z.a_2 plainButtonContent = new Z.a_2(457873213, ComposeButtonLambdas.closeTextButton, false);
    /**
     * primaryButtonContent goes through Z.f_2.b while plainButtonContent above uses the
     * constructor with false, so the pair is not built the same way.
     */
    public static final Z.a_2 primaryButtonContent = Z.f_2.b(-706544123, ComposeButtonLambdas.closeEnrutaBotButton);
    // ScreenContent2's buttons and bar titles, and ListContentLambda's title (BarLabels)
    public static final Z.a_2 closeButtonText = Z.f_2.b(209177983, BarLabels.closeButtonText);
    public static final Z.a_2 infoBarTitle = Z.f_2.b(1072273907, BarLabels.infoBarTitle);
    public static final Z.a_2 saveButtonText = Z.f_2.b(188705791, BarLabels.saveButtonText);
    public static final Z.a_2 cancelButtonText = Z.f_2.b(1823213286, BarLabels.cancelButtonText);
    public static final Z.a_2 dismissButtonText = Z.f_2.b(1230463953, BarLabels.dismissButtonText);
    public static final Z.a_2 okButtonText = Z.f_2.b(670940537, BarLabels.okButtonText);
    public static final Z.a_2 retryButtonText = Z.f_2.b(859796866, BarLabels.retryButtonText);
    public static final Z.a_2 backButtonText = Z.f_2.b(911148815, BarLabels.backButtonText);
    public static final Z.a_2 detailsBarTitle = Z.f_2.b(1535101308, BarLabels.detailsBarTitle);
    public static final Z.a_2 doneButtonText = Z.f_2.b(2024958689, BarLabels.doneButtonText);
    public static final Z.a_2 settingsBarTitle = Z.f_2.b(52959325, BarLabels.settingsBarTitle);
    public static final Z.a_2 confirmButtonText = Z.f_2.b(707068786, BarLabels.confirmButtonText);
    public static final Z.a_2 deleteButtonText = Z.f_2.b(911351702, BarLabels.deleteButtonText);
    public static final Z.a_2 clearButtonText = Z.f_2.b(1371933042, BarLabels.clearButtonText);
    public static final Z.a_2 undoButtonText = Z.f_2.b(1442963099, BarLabels.undoButtonText);
    public static final Z.a_2 listTitleBar = Z.f_2.b(1931335393, BarLabels.listTitleBar);
    // ChecklistContent's button: the safe stop of the ride app, "Forzar detención de inDrive"
    public static final Z.a_2 checklistButtonContent = styleTokenF0;
    // SaveProfileLambda's buttons: the three history-clear options (4 to 6) and its confirm/dismiss/cancel buttons
    public static final Z.a_2 firstDeleteOptionContent = Z.f_2.b(-1886545555, ScreenSlotContent.clearTechnicalDiagnosticButton);
    public static final Z.a_2 secondDeleteOptionContent = Z.f_2.b(-1886534353, ScreenSlotContent.clearDecisionsAndServicesButton);
    public static final Z.a_2 thirdDeleteOptionContent = Z.f_2.b(-1886523161, ScreenSlotContent.clearAllButton);
    /**
     * Inside StyleTokens a bare confirmButtonContent or cancelButtonContent names this class's
     * field, so the ComposableSingletons member of the same name must stay qualified, as on the
     * right-hand side. This token and styleTokenUpperT share content but not key.
     */
    public static final Z.a_2 confirmButtonContent = Z.f_2.b(-1645235140, ComposableSingletons.confirmButtonContent);
    // guess: the dismiss button reads "Cancelar" like the cancel button
    public static final Z.a_2 dismissButtonContent = Z.f_2.b(-758642167, ComposableSingletons.secondaryCancelButtonContent);
    /**
     * This field repeats the content of styleTokenUpperQ under a new key, and as the last field it
     * is assigned last when StyleTokens initializes.
     */
    public static final Z.a_2 cancelButtonContent = Z.f_2.b(-758584099, ComposableSingletons.cancelButtonContent);
}
