// Stand-in for a text library's callback: turns the text it is handed into what is shown.
package b.b.a.a.a;

public interface a_2 {
    CharSequence a(String text);
}
