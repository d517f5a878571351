/*
 * Drives the sample game under Robolectric. It starts GameActivity and brings up a stub server on
 * the port of the SDK's init address. It then keeps advancing both real and virtual time, pressing
 * the showing, visible positive button of the newest AlertDialog so each SDK prompt is accepted
 * like a player would.
 */
package com.quatavan.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.quatavan.android.core.QuataVanData;
import com.quatavan.stub.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.URI;
import java.time.Duration;

/**
 * 示例启动: 服务端替身与 GameActivity, 像玩家一样点击 SDK 对话框的确认按钮
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        SdkServer server = new SdkServer(URI.create(QuataVanData.getUserApi("init")).getPort());
        server.setNotice("欢迎来到示例游戏");
        // Stops once the activity is finishing or after 500 rounds, about ten seconds of real
        // sleep.
        for (int i = 0; i < 500 && !game.isFinishing(); i++) {
            // Real sleep gives the background POST threads time to receive their answers.
            Thread.sleep(20);
            // Runs the callbacks those threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // the init screen has no button: it closes by itself
            Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) : null;
            if (null != button && dialog.isShowing() && button.getVisibility() == Button.VISIBLE) {
                button.performClick();
            }
        }
        server.stop();
    }
}
