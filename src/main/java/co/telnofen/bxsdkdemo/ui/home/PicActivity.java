/*
 * Shows a vertical list of images scraped from a web page opened through /home/pic, with the page
 * URL and header title given as intent extras. getData shows a progress dialog, keeps it in a
 * field and starts a PicTask with the URL. The task downloads and parses the page off the main
 * thread with Jsoup and turns the src of each matching img into one PicData. Its onPostExecute
 * hides the dialog and passes the list to the adapter. The task uses the activity's dialog and
 * adapter fields, so getData must run after initView has created the adapter, which it does.
 */
package co.telnofen.bxsdkdemo.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.PicItemAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PicData;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(path = "/home/pic")
public class PicActivity extends Activity {
    private String url;
    private String title;
    private PicItemAdapter adapter;
    /**
     * Kept as a field rather than a local because PicTask.onPostExecute needs it to close the
     * dialog.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        RecyclerView rvPic = (RecyclerView) findViewById(R.id.rv_pic);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPic.setLayoutManager(llMgr);
        adapter = new PicItemAdapter(this);
        rvPic.setAdapter(adapter);

        getData();
    }

    private void getData() {
        dialog = ProgressDialog.getInstance().create(this);
        dialog.show();

        PicTask task = new PicTask();
        task.execute(url);
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's adapter and dialog fields
     * directly.
     */
    public class PicTask extends AsyncTask<String, Void, List<PicData>> {

        @Override
        protected List<PicData> doInBackground(String... strings) {
            // Only the first argument is read; getData passes exactly one URL.
            String mUrl = strings[0];
            List<PicData> datas = new ArrayList<>();
            try {
                Document doc = Jsoup.connect(mUrl).get();
                // Matches img elements inside a span in each li of a ul that is a direct child of
                // the element with id pic. Each match becomes one list item, and no match gives an
                // empty list.
                Elements items = doc.select("#pic > ul > li > span > img");
                for (Element element : items) {
                    // attr returns the attribute text as written, so a relative src stays relative
                    // and an img without src gives an empty string.
                    String cover = element.attr("src");
                    PicData itemData = new PicData();
                    itemData.cover = cover;
                    datas.add(itemData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Returning from finally hands back the list even after an IOException, empty or
                // partly filled, so onPostExecute always receives a list and never null.
                return datas;
            }
        }

        @Override
        protected void onPostExecute(List<PicData> data) {
            // Runs on the main thread, which is why it may close the dialog and update the adapter
            // here.
            DialogUtils.hideDialog(dialog);
            adapter.setData(data);
        }
    }
}
