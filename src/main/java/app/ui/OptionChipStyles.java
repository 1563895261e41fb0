package app.ui;

/**
 * Created once when the class loads; the chip contents come from BarLabels.
 */
public abstract class OptionChipStyles {
   public static final Z.a_2 firstOptionChip = new Z.a_2(-2120196743, BarLabels.firstOptionChipContent, false);
   public static final Z.a_2 secondOptionChip = new Z.a_2(-238460239, BarLabels.secondOptionChipContent, false);
   public static final Z.a_2 thirdOptionChip = new Z.a_2(-2086177811, BarLabels.thirdOptionChipContent, false);
   public static final Z.a_2 fourthOptionChip = new Z.a_2(-717516444, BarLabels.fourthOptionChipContent, false);
}
