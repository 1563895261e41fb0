package app.ui;

/**
 * Created once when the class loads. The first chip's content comes from ComposeButtonLambdas and
 * the other three from ScreenContentLambda.
 */
public abstract class OptionChipStyles {
   public static final Z.a_2 firstOptionChip = new Z.a_2(-2120196743, ComposeButtonLambdas.firstOptionChipContent, false);
   public static final Z.a_2 secondOptionChip = new Z.a_2(-238460239, ScreenContentLambda.secondOptionChipContent, false);
   public static final Z.a_2 thirdOptionChip = new Z.a_2(-2086177811, ScreenContentLambda.thirdOptionChipContent, false);
   public static final Z.a_2 fourthOptionChip = new Z.a_2(-717516444, ScreenContentLambda.fourthOptionChipContent, false);
}
