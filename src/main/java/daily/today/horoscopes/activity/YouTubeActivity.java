/*
 * onCreate sends the sign through NetworkManager's shared Retrofit interface; the callback runs on
 * the main thread and either fills the list or shows a toast. showVideos keeps the entries list in
 * the click listener so a tapped row's position maps to the same entry's link.
 */
package daily.today.horoscopes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import daily.today.horoscopes.R;
import daily.today.horoscopes.retrofit.NetworkManager;
import daily.today.horoscopes.retrofit.responses.VideoEntry;
import daily.today.horoscopes.retrofit.responses.YoutubeServerResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the videos of the sign given in the "sign" extra. A tap opens the video's link in another
 * app.
 */
public class YouTubeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // Without the extra the sign defaults to 0 and is still sent.
        int sign = getIntent().getIntExtra("sign", 0);
        NetworkManager.get().getApiInterface().postYoutube(sign).enqueue(new Callback<YoutubeServerResponse>() {
            @Override
            public void onResponse(Call<YoutubeServerResponse> call, Response<YoutubeServerResponse> response) {
                // A missing body or a null video list is handled as a failure, so the user sees
                // the same toast; the null Throwable is never read.
                if (response.body() == null || response.body().getYoutube() == null) {
                    onFailure(call, null);
                } else {
                    showVideos(response.body().getYoutube());
                }
            }

            @Override
            public void onFailure(Call<YoutubeServerResponse> call, Throwable t) {
                Toast.makeText(YouTubeActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * titles is built in the same order as videos, so a row position indexes both lists; an empty
     * list shows no rows.
     */
    private void showVideos(final ArrayList<VideoEntry> videos) {
        ArrayList<String> titles = new ArrayList<>();
        for (VideoEntry video : videos) {
            titles.add(video.getTitle());
        }
        ListView list = findViewById(R.id.video_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No component is set, so the system chooses which installed app views the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(videos.get(position).getLink()));
                startActivity(browserIntent);
            }
        });
    }
}
