/*
 * Checks that the menu's exit button ends the libGDX application: the render thread must finish
 * within 30 seconds of the press.
 */
package com.gartatra.bantrung;

import static com.gartatra.bantrung.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gartatra.bantrung.screen.MenuScreen;
import org.junit.jupiter.api.Test;

public class ExitTest {

	@Test
	public void exitEndsTheApplication() throws Exception {
		run(() -> {
			frames(2.5f);
			press(((MenuScreen) game.getScreen()).exitBtn);
		});
		appThread.join(30000);
		assertFalse(appThread.isAlive());
	}
}
