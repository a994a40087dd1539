/*
 * Shows a splash screen with a spinning indicator over a tiled background, then hands four startup
 * tasks to UITaskManager: a connectivity check, background service setup, consent and
 * user-agreement dialogs, and a notification permission request. Each task reports completion by
 * calling onFinish, some only after a callback and others straight away. Ad setup waits on the
 * remote config fetch, because initAds runs inside that fetch's callback. The last task leads to
 * the menu screen after a 3000 ms delay, either directly or through the permission result.
 */
package com.jalvivo.mastertocaboca.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.YandexAppOpenManager;
import com.jalvivo.mastertocaboca.ads.admob.AppOpenManager;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractInterstitial;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.dialog.DialogNetworkCheck;
import com.jalvivo.mastertocaboca.dialog.UserAgreementDialog;
import com.jalvivo.mastertocaboca.firebase.FirebaseAuthManager;
import com.jalvivo.mastertocaboca.firebase.FirebaseRemoteConfigManager;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.BillingManager;
import com.jalvivo.mastertocaboca.manager.ConsentDialogManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.PreloadManager;
import com.jalvivo.mastertocaboca.manager.task.UITask;
import com.jalvivo.mastertocaboca.manager.task.UITaskManager;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;

public class ActivityLoading extends ActivityParent {

    /**
     * Request code matched in onRequestPermissionsResult to tell the notification request apart
     * from any other permission result.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 123;
    AppCompatImageView ivLoading;
    /**
     * Hold the app-open managers created in initAds; each initAds call fills only one of them,
     * chosen by the remote config's ad network flag.
     */
    YandexAppOpenManager yandexAppOpenManager;
    AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("ACTIVITY LOADING", "ON CREATE");

        setContentView(R.layout.activity_loading);

        Window window = getWindow();
        // Drawing system bar backgrounds with the translucent flag cleared is what lets
        // setStatusBarColor take effect; the transparent colour lets the tiled background show
        // behind the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT); // Используем прозрачный цвет для статус-бара
        View decorView = window.getDecorView();
        // OR-ing into the current flags keeps any visibility flags already set and only adds the
        // light-status-bar bit.
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Делаем текст темным
        decorView.setSystemUiVisibility(flags);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ivLoading = findViewById(R.id.ivLoading);
        // Both views are null-checked, so a layout without them still loads and only the spinner
        // or background is skipped.
        if (ivLoading != null) {
            animateLoading();
        }

        ConstraintLayout rootLayout = findViewById(R.id.rootLayout);

        if (rootLayout != null) {
            int bgColor = ContextCompat.getColor(this, R.color.bg_blue);
            rootLayout.setBackground(new TiledBackgroundDrawable(this, bgColor));
        }

        // Создание менеджера UI-задач с указанием контекста и добавление задач
        new UITaskManager(this)
                // Добавление задачи проверки интернета
                .addTask(new UITask() {
                    // onFinish is deferred until the connection check passes or the offline
                    // dialog's callback fires.
                    @Override
                    public void onTask() {
                        // Вызов метода проверки интернета с передачей коллбека для завершения задачи
                        checkInternet(() -> onFinish());
                    }
                })
                // Добавление задачи инициализации Firebase, Firebase Remote Config и предзагрузки данных
                .addTask(new UITask() {
                    // Starts billing, sign-in, preloading and the config fetch without waiting for
                    // any of them, so this task reports completion while that work may still be in
                    // progress.
                    @Override
                    public void onTask() {
                        // Called for its effect; the returned instance is not kept.
                        BillingManager.getInstance();
                        // Инициализация Firebase Authentification
                        FirebaseAuthManager.getInstance().signIn(ActivityLoading.this);
                        // Вызов метода предзагрузки данных
                        new PreloadManager().preloadRoomDescriptions(ActivityLoading.this);
                        // Инициализация Firebase Remote Config и получение параметров с коллбеком
                        FirebaseRemoteConfigManager.getInstance().fetchConfig(() -> {
                            // Вызов метода инициализации рекламы с коллбеком
                            initAds(() -> {});
                        });
                        // Завершение задачи после запуска всех процессов
                        onFinish();
                    }
                })
                // Добавление задачи отображения всплывающих окон и диалогов
                .addTask(new UITask() {
                    // The chain here is consent info first, then the user agreement dialog if it
                    // is still needed, and only after that onFinish.
                    @Override
                    public void onTask() {
                        // Вызов метода проверки и отображения всплывающих окон и диалогов с коллбеком
                        checkPopupsAndDialogs(() -> onFinish());
                    }
                })
                // Добавление задачи запроса разрешения на уведомления
                .addTask(new UITask() {
                    // onFinish is called as soon as the request is made, not when the user
                    // answers; opening the menu is left to startMainActivity.
                    @Override
                    public void onTask() {
                        // Вызов метода запроса разрешения на уведомления
                        requestNotificationPermission();
                        // Завершение задачи после запроса разрешения
                        onFinish();
                    }
                })
                // Запуск всех добавленных задач
                .start();
    }

    /**
     * Calls back at once when NetworkManager reports a connection; otherwise defers the callback
     * until the network dialog reports back. A null callback is allowed and skipped on both paths.
     */
    void checkInternet(InterfaceCallback callback) {

        if (NetworkManager.isOnline(this)) {

            if (callback != null) callback.onCallback();

        } else {

            DialogNetworkCheck.getInstance().onShow(this, () -> {

                if (callback != null) callback.onCallback();

            });

        }
    }

    private void animateLoading() {
        // One full 0 to 360 degree turn every 2000 ms, restarting indefinitely, which is 180
        // degrees per second.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
        rotate.setDuration(2000);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ObjectAnimator.RESTART);
        rotate.start();
    }

    /**
     * Opens the menu after a fixed 3000 ms delay, unless this screen was closed meanwhile.
     * finish() removes this screen so Back cannot return to it.
     */
    private void startMainActivity() {
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            startActivity(new Intent(this, ActivityMenu.class));
            finish();
        }, 3000);
    }

    /**
     * Requests consent info with false as the flag argument, and only after that callback checks
     * isUserAgreementDialogPref: when it returns false the agreement dialog is shown and the
     * callback waits for it, otherwise the callback runs immediately.
     */
    private void checkPopupsAndDialogs(InterfaceCallback callback) {

        ConsentDialogManager consentDialogManager = new ConsentDialogManager(this);

        consentDialogManager.getRequestConsentInfo(this, false, new InterfaceCallback() {
            @Override
            public void onCallback() {

                if (!UserAgreementDialog.isUserAgreementDialogPref()) {

                    UserAgreementDialog.getInstance().onShow(ActivityLoading.this, () -> {

                        if (callback != null) callback.onCallback();

                    });

                } else {

                    if (callback != null) callback.onCallback();

                }

            }
        });
    }

    /**
     * If the permission is already granted the menu opens after the 3000 ms delay; otherwise the
     * system prompt is shown and onRequestPermissionsResult opens the menu instead.
     */
    private void requestNotificationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
        } else {
            startMainActivity();
        }
    }

    /**
     * The remote config flag picks one ad network and is pushed to YandexAdsManager before either
     * SDK initializes. Both branches then follow the same order: create the app-open manager, load
     * an interstitial through AbstractInterstitial, and finally invoke the callback.
     */
    void initAds(InterfaceCallback callback) {
        boolean isYandexAdsEnabled = FirebaseRemoteConfigManager.getInstance().isYandexAdsEnabled();
        YandexAdsManager.getInstance().setYandexAdsEnabled(isYandexAdsEnabled);

        if (!isYandexAdsEnabled) {

            AdMobManager.initialize(this, new AdMobManager.AdMobInitializeListener() {
                @Override
                public void onAdMobInitialized() {

                    // Created only inside the initialization callback, after AdMob reports it is
                    // ready.
                    appOpenManager = new AppOpenManager(getApplication());

                    AbstractInterstitial.getInstance().onLoadAd(App.getContext());

                    if (callback != null) callback.onCallback();

                }
            });

        } else {

            // Yandex Ads initialize
            YandexAdsManager.initialize(App.getContext(), new YandexAdsManager.YandexAdsInitializeListener() {
                @Override
                public void onYandexAdsInitialized() {

                    yandexAppOpenManager = new YandexAppOpenManager(getApplication());
                    // The Yandex manager needs an explicit initialize call after construction,
                    // unlike the AdMob one above.
                    yandexAppOpenManager.initialize();

                    AbstractInterstitial.getInstance().onLoadAd(App.getContext());

                    if (callback != null) callback.onCallback();
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the menu whether the permission was granted or denied; grantResults is not
        // inspected, so a refusal does not block startup.
        if (requestCode == REQUEST_CODE_POST_NOTIFICATIONS) {
            startMainActivity();
        }
    }
}
