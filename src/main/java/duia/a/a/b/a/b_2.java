package duia.a.a.b.a;

/**
 * 图片加载失败的原因
 */
public class b_2 {
    private final Throwable cause;

    public b_2(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
