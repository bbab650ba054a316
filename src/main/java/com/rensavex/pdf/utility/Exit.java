/*
 * Exit confirmation screen: Yes closes every activity in the task, No returns to the previous
 * screen and Rate Us opens the app's store listing.
 */
package com.rensavex.pdf.utility;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Exit extends AppCompatActivity {
    public Button confirmYesButton;
    public Button confirmNoButton;
    public Button rateUsButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        confirmYesButton = findViewById(R.id.confirmyes);
        confirmNoButton = findViewById(R.id.confirmno);
        rateUsButton = findViewById(R.id.rateus);

        // finishAffinity finishes this activity and every activity below it with the same
        // affinity, so the app leaves the screen entirely rather than going back one step.
        confirmYesButton.setOnClickListener(view -> finishAffinity());

        confirmNoButton.setOnClickListener(view -> onBackPressed());

        rateUsButton.setOnClickListener(view -> {
            // The intent is first restricted to the store app. If the store app cannot handle
            // it, the unrestricted intent is sent to any app that can open the link.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.rensavex.pdf.utility"));
            try {
                // The restriction is set on a copy, so the intent used in the catch stays
                // unrestricted.
                startActivity(new Intent(intent).setPackage("com.android.vending"));
            } catch (ActivityNotFoundException exception) {
                startActivity(intent);
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves like the No button.
     */
    public void exitActivity1(View view){
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
