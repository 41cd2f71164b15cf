// Stand-in for the support library's Fragment (android.support.v4.app.Fragment): arouter-compiler's RouteProcessor
// looks this type up by name while it generates the route tables, and fails without it. Nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
