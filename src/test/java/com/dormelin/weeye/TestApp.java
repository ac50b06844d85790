package com.dormelin.weeye;

import android.content.ComponentName;
import android.content.Intent;

import com.dormelin.weeye.app.FenrofenApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.eclipse.paho.android.service.MqttService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application as Robolectric runs it (robolectric.properties): the stand-ins are up and the app's
 * setting sp_common/base_url points at the cloud stand-in before the real onCreate reads it.
 */
public class TestApp extends FenrofenApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();   // SoLoader needs nativeLibraryDir, null under Robolectric
        // commit() writes synchronously, so the URL is stored before super.onCreate() reads it.
        // apply() gives no such guarantee.
        getSharedPreferences("sp_common", MODE_PRIVATE).edit().putString("base_url", Standins.cloud().url()).commit();
        // Robolectric binds a service only to the binder it is handed: Paho's MQTT service
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        // bindService for this component now returns the binder of a service Robolectric has
        // already created.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MqttService.class), mqtt.onBind(new Intent()));
        // a fresh process: no local-broadcast hub (it keeps the first test's Application) nor MQTT session of an earlier test
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        com.fenrofen.sdk.mqtt.MqttMangerUtils.getInstance().disConnectService();
        // Runs after the preferences, the MQTT binding and the resets above, because each must be
        // in place when the app's own start-up runs.
        super.onCreate();
        // the app's Fresco as it set it up, in Java memory: the JVM loads none of Fresco's Android native libraries
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
