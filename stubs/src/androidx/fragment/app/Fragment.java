// Stand-in for AndroidX's androidx.fragment.app.Fragment (Google Maven only, not served). Nothing in the app
// uses it: it lets javac resolve the overloads of com.yanzhenjie.permission.AndPermission.with(...), one of
// which names this type. The app itself uses the support library's Fragment.
package androidx.fragment.app;

public class Fragment {
}
