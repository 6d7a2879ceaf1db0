package co.telnofen.bxsdkdemo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.telnofen.bxsdkdemo.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: starts MainActivity with its Application from the manifest and
 * prints what the first screen shows. Not one of the tests (run it with -Dtest=StartApp).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = main.findViewById(R.id.rv_home);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        System.out.println("Bottom tabs: " + texts(main.findViewById(R.id.ll_home)) + " "
                + texts(main.findViewById(R.id.ll_post)) + " " + texts(main.findViewById(R.id.ll_mine)));
        System.out.println("Home tabs: " + texts(main.findViewById(R.id.tabs)));
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 100000);
        System.out.println("Home feed:");
        for (int i = 0; i < feed.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(feed.getChildAt(i))));
        }
    }
}
