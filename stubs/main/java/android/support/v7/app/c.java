// Stand-in for the support library's activity base under its obfuscated name: AppCompatActivity.
package android.support.v7.app;

public class c extends AppCompatActivity {
}
