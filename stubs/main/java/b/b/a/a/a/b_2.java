// Stand-in for a text library's builder: hands its text to a callback and returns what that gives.
package b.b.a.a.a;

public class b_2 {
    private final String text;

    private b_2(String text) {
        this.text = text;
    }

    public static b_2 d(String text) {
        return new b_2(text);
    }

    public CharSequence c(a_2 callback) {
        return callback.a(text);
    }
}
