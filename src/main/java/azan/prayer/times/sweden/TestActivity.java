/*
 * Activity that shows the activity_show_adan_v2 layout and lets onShowInfo toggle the imageinfo
 * button.
 */
package azan.prayer.times.sweden;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class TestActivity extends AppCompatActivity {
    private ImageButton imgeinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_adan_v2);
        imgeinfo = findViewById(R.id.imageinfo);
    }
    /**
     * An INVISIBLE view becomes VISIBLE; any other state, including GONE, becomes INVISIBLE.
     */
    public void onShowInfo(View v) {
        if(imgeinfo.getVisibility() == View.INVISIBLE)
            imgeinfo.setVisibility(View.VISIBLE);
        else
            imgeinfo.setVisibility(View.INVISIBLE);

    }

}
