package unnamed;

/** The exponential that the softmax of the offline engine's logits uses. */
public final class MathApprox {
    private MathApprox() {
    }

    public static float fastExp(float x) {
        return (float) Math.exp(x);
    }
}
