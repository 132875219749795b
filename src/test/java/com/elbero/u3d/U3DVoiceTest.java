/*
 * Checks that speech and recognition events from the two voice services reach Unity through
 * U3DTTSAidlConnect and U3DVoiceAidlConnect. Each test binds a service, builds the connector, and
 * triggers the service directly.
 */
package com.elbero.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elbero.Conf.VoiceConstant;
import com.elbero.Robot;
import com.shtec.voiceaidl.aidl.TTSAidlService;
import com.shtec.voiceaidl.aidl.VoiceRecAidlService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U3DVoiceTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void speechStatusReachesUnity() throws Exception {
		TTSAidlService tts = Robot.bind(TTSAidlService.class, VoiceConstant.INTENT.VOICETEXTTOSPEACH, "com.shtec.voiceaidl");
		new U3DTTSAidlConnect(context).init(context);
		Robot.idle();
		// The PLAY request goes straight to the service binder; its SpeakBegin and Completed
		// callbacks must reach Unity as code 0 and then code 1, each with the spoken text.
		tts.binder.send("{\"action\":\"PLAY\",\"obj\":\"你好\"}");
		assertEquals(Arrays.asList("{\"type\":\"tts\",\"code\":0,\"msg\":\"你好\"}", "{\"type\":\"tts\",\"code\":1,\"msg\":\"你好\"}"),
				Robot.unity("ReceiveTtsMsg", 2));
	}

	@Test
	public void recognitionReachesUnityOnlineOrOffline() throws Exception {
		VoiceRecAidlService rec = Robot.bind(VoiceRecAidlService.class, VoiceConstant.INTENT.VOICERECAIDLSERVICE,
				"com.shtec.voiceaidl");
		U3DVoiceAidlConnect voice = new U3DVoiceAidlConnect(context);
		Robot.idle();
		rec.hear("打开相机");
		voice.setOnline(false);
		rec.hear("再见");
		// Each heard sentence must make the connector send STARTRECORD once. The first is sent
		// online by default; the second is sent offline after setOnline(false).
		assertTrue(Robot.unityGot("ReceiveVoiceMsg", "{\"type\":\"recgnize\",\"code\":4,\"msg\":\"打开相机\"}"));
		assertEquals(Arrays.asList("STARTRECORD online", "STARTRECORD offline"), Robot.log(VoiceRecAidlService.TAG));
	}
}
