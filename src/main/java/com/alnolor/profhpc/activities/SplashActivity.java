package com.alnolor.profhpc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import posture.correction.pro.R;

/**
 * Launch screen that plays a fade-in, then replaces itself with MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    ImageView splashImage;
    CountDownTimer splashTimer;
    public void playFadeAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        splashImage.startAnimation(anim);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.splash_image);
        playFadeAnimation();
        // Waits 1800 ms, with ticks every 30 ms that do nothing, then opens MainActivity. finish()
        // takes the splash screen out of the back stack. onDestroy cancels the timer, so a splash
        // screen that is closed or recreated first opens nothing.
        splashTimer = new CountDownTimer(1800, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        splashTimer.cancel();
        super.onDestroy();
    }
}
