package app.ui;

/**
 * Shared chip content holders, created once when the class loads. Each wraps one
 * BarLabels content lambda.
 */
public abstract class StatusChipStyles {
   public static final Z.a_2 cancelledChip = new Z.a_2(553456790, BarLabels.cancelledChipContent, false);
   public static final Z.a_2 deliveredChip = new Z.a_2(-813458307, BarLabels.deliveredChipContent, false);
   public static final Z.a_2 pickedUpChip = new Z.a_2(1976446276, BarLabels.pickedUpChipContent, false);
   public static final Z.a_2 stillActiveChip = new Z.a_2(698121083, BarLabels.stillActiveChipContent, false);
   public static final Z.a_2 stillToDestinationChip = new Z.a_2(2078923269, BarLabels.stillToDestinationChipContent, false);
   public static final Z.a_2 stillToPickupChip = new Z.a_2(721505005, BarLabels.stillToPickupChipContent, false);
}
