package unnamed;

public final class ResultCapture implements ThrowingConsumer<Disposable> {
  public Disposable value;

  @Override public void accept(Disposable value) throws Exception {
    this.value = value;
  }
}
