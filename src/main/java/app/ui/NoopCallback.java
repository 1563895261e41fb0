package app.ui;

public final class NoopCallback implements R.H_2 {
    public final int index;

    public NoopCallback(int index) {
        this.index = index;
    }

    /**
     * Both handled indexes call empty methods and any other index falls through, so a() has no
     * effect for any index.
     */
    @Override
    public void a() {
        switch (this.index) {
              case 0:
                    resetFirst();
                    return;
                case 1:
                    resetSecond();
                    return;
        }
    }

    private void resetFirst() {
    }

    private void resetSecond() {
    }
}
