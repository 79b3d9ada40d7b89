package E1;

/** Stand-in for the shrunk FragmentActivity. */
public class u_2 extends androidx.fragment.app.FragmentActivity {
}
