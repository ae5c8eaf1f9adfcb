package sdk.insert.io.views.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import sdk.insert.io.R;

/**
 * A video player's full screen: it takes the video over in the state it had and closes when the
 * video is handed back (366006) or ends (366007).
 */
public class JCFullScreenActivity extends Activity {
    /**
     * Set while the video moves between the inline and the full-screen surface, so losing the old
     * surface does not pause it.
     */
    static boolean fullScreenRequested;
    private JCVideoPlayer player;
    private Subscription finisher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.insert_activity_fullscreen);
        Intent intent = getIntent();
        player = (JCVideoPlayer) findViewById(R.id.jcvideoplayer);
        player.fullScreen = true;
        player.setUp(intent.getStringExtra("url"), intent.getStringExtra("videoId"), intent.getStringExtra("insertId"),
                intent.getIntExtra("visualInsertId", -1), false);
        MediaPlayerController.getInstance().setUrl(player.url);
        JCVideoPlayer.stateRestored = true;
        player.setState(intent.getIntExtra("state", 4));
        finisher = MediaPlayerController.getInstance().getEventSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FullScreenFinisher(this));
    }

    @Override
    public void onBackPressed() {
        player.exitFullScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finisher.unsubscribe();
    }
}
