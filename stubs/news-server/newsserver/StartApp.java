// The start: runs the app's launcher under Robolectric (the Android host here) against the news
// server stand-in, and prints what the home screen shows: its tabs and the first page's articles.
// Run it with the README's start command.
package newsserver;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NewsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.news_server);
        NewsServerStub server = NewsServerStub.start(Uri.parse(url).getPort());
        try {
            NewsHomeActivity activity = Robolectric.buildActivity(NewsHomeActivity.class).setup().get();
            RadioGroup tabs = null;
            GridView page = null;
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                tabs = activity.findViewById(R.id.mCatalogGroupContainer);
                page = activity.findViewById(R.id.newsGrid);
                if (page != null && page.getAdapter().getCount() > 0) {
                    break;
                }
            }
            StringBuilder out = new StringBuilder("Tabs:");
            for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
                RadioButton tab = (RadioButton) tabs.getChildAt(i);
                out.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
            }
            out.append("\nFirst page:");
            for (int i = 0; page != null && i < page.getAdapter().getCount(); i++) {
                out.append("\n  ").append(((com.ixnevex.model.news.ArticleItem) page.getAdapter().getItem(i)).getTitle());
            }
            System.out.println(out);
        } finally {
            server.stop();
        }
    }
}
