/*
 * Runs BubbleCannon in a real desktop LWJGL window opened by DesktopLauncher and checks the game's
 * state after driving it. Touches and changes to game state go through onRenderThread, which posts
 * the work to the render loop and blocks until it has run, so the test thread never races a frame.
 * An empty posted job acts as a wait for one more frame. The timing tests let real seconds pass
 * with Thread.sleep while the loop runs on its own. Each test gets a fresh game and window, and
 * exit closes them.
 */
package com.rentetro.bubblecannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.rentetro.bubblecannon.desktop.DesktopLauncher;
import com.rentetro.bubblecannon.objects.PlayerOrb;

/** The real game in libGDX's desktop backend, driven on its render thread through its own input methods. */
public class BubbleCannonTest {

	BubbleCannon game;
	LwjglApplication app;
	/**
	 * Carries an orb from one render-thread job to a later one in the game-over test.
	 */
	PlayerOrb kept;

	@Before
	public void launch() throws Exception {
		String arch = System.getProperty("os.arch");
		boolean x86 = arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86");
		String reason = "libGDX 0.9.9 ships desktop natives for x86 only, not " + arch;
		// The reason is also printed, because a failed assumption shows only as a skipped test.
		if (!x86) {
			System.out.println("Skipped: " + reason);
		}
		Assume.assumeTrue(reason, x86);
		game = new BubbleCannon();
		app = DesktopLauncher.launch(game);
		// Waits until the render loop has run once, so the game's create has built the world
		// before any test reads it.
		onRenderThread(new Runnable() { public void run() { } });
	}

	@After
	public void exit() throws Exception {
		if (app != null) {
			// The backend's loop thread is private. It is fetched by reflection so that exit can
			// join it, which ensures the game has been disposed before the next test opens another
			// window.
			Field loop = LwjglApplication.class.getDeclaredField("mainLoopThread");
			loop.setAccessible(true);
			app.exit();
			((Thread) loop.get(app)).join(30000);
		}
	}

	void onRenderThread(final Runnable job) throws Exception {
		// The latch lets the test thread wait for the job. The reference carries any throwable,
		// including a failed assertion, back to the test thread to be rethrown. countDown comes
		// after the catch, so the latch is released even when the job fails.
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		app.postRunnable(new Runnable() {
			public void run() {
				try {
					job.run();
				} catch (Throwable t) {
					failure.set(t);
				}
				done.countDown();
			}
		});
		// The 30-second limit turns a stuck or stopped loop into a failure instead of a hang.
		assertTrue("render thread stopped", done.await(30, TimeUnit.SECONDS));
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
	}

	/**
	 * Press and release happen in one job, so no frame runs between them. Coordinates are window
	 * pixels in the 480x800 window, with y growing downward.
	 */
	void tap(final int x, final int y) throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				game.touchDown(x, y, 0, 0);
				game.touchUp(x, y, 0, 0);
			}
		});
	}

	@Test
	public void startBuildsWallsAndQueueAndShowsNotice() throws Exception {
		assertEquals(4, game.queue.size);
		assertEquals(8, game.world.getBodyCount());
		assertEquals("BUBBLE CANNON", game.renderer.notificationManager.getMessages().peek());
		assertTrue(game.renderer.notificationManager.getTime() > 0);
		assertTrue(game.gamePaused);
		assertEquals(1, game.renderer.level);
		assertEquals(5, game.renderer.nextLevelIn);
	}

	@Test
	public void firstTapClearsNoticeAndUnpauses() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				// Only a press is sent: touchDown alone must clear the notice and unpause the
				// game.
				game.touchDown(240, 400, 0, 0);
			}
		});
		assertFalse(game.gamePaused);
		assertEquals(0, game.renderer.notificationManager.getMessages().size);
		assertTrue(game.renderer.notificationManager.getTime() <= 0);
	}

	@Test
	public void releaseFiresFirstQueuedOrbUnlessInBottomTenth() throws Exception {
		final PlayerOrb first = game.queue.first();
		// y = 790 of 800 lies below 720, inside the bottom tenth, so the release fires nothing.
		tap(240, 790);
		assertEquals(4, game.queue.size);
		assertEquals(0, game.orbsInGame.size);

		// A release straight up from the centre column at x = 240 fires with no sideways speed,
		// and it counts one shot toward the next level (5 down to 4).
		tap(240, 100);
		assertEquals(3, game.queue.size);
		assertEquals(first, game.orbsInGame.first());
		assertTrue(first.getBody().isActive());
		assertTrue(first.getBody().getLinearVelocity().y > 0);
		assertEquals(0, first.getBody().getLinearVelocity().x, 0.001f);
		assertEquals(1, game.renderer.shotsTaken);
		assertEquals(4, game.renderer.nextLevelIn);
	}

	@Test
	public void orbsBounceOffWallsAndSlowDown() throws Exception {
		// A tap left of centre sends the orb off at an angle, so it meets walls during the wait.
		tap(40, 100);
		final float startSpeed = game.orbsInGame.first().getBody().getLinearVelocity().len();
		// World keeps its contact filter in a private field. It is read by reflection so the test
		// can call the game's filter directly.
		Field filterField = World.class.getDeclaredField("contactFilter");
		filterField.setAccessible(true);
		final ContactFilter filter = (ContactFilter) filterField.get(game.world);
		Thread.sleep(1500);
		onRenderThread(new Runnable() {
			public void run() {
				PlayerOrb orb = game.orbsInGame.first();
				// After 1.5 s of real frames the orb must still lie within |x| < 2.4 and |y| < 4
				// world units, and it must have lost more than half its speed.
				assertTrue(Math.abs(orb.getBody().getPosition().x) < 2.4f);
				assertTrue(Math.abs(orb.getBody().getPosition().y) < 4f);
				assertTrue(orb.getBody().getLinearVelocity().len() < startSpeed / 2);
				// The top and bottom walls flip y whichever fixture of the pair they are.
				Array<Body> bodies = new Array<Body>();
				game.world.getBodies(bodies);
				for (Body wall : bodies) {
					// Density 1.1 is what singles out those wall bodies here. The speed is reset
					// to (0, 3) before each call, so each wall must flip it to -3 on its own.
					if (wall.getFixtureList().get(0).getDensity() == 1.1f) {
						orb.getBody().setLinearVelocity(0, 3);
						filter.shouldCollide(orb.getBody().getFixtureList().get(0), wall.getFixtureList().get(0));
						assertEquals(-3, orb.getBody().getLinearVelocity().y, 0.001f);
					}
				}
			}
		});
	}

	@Test
	public void orbTouchedTakesOneLifeFromEachCloseOrbOfOneColourOnly() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				// a and b share colour 1 and sit 0.3 apart along x, while c has colour 2 and sits
				// 0.3 above a.
				PlayerOrb a = new PlayerOrb(BodyDef.BodyType.DynamicBody, 0.192f, 0, game.world, 1);
				PlayerOrb b = new PlayerOrb(BodyDef.BodyType.DynamicBody, 0.192f, 0, game.world, 1);
				PlayerOrb c = new PlayerOrb(BodyDef.BodyType.DynamicBody, 0.192f, 0, game.world, 2);
				b.getBody().setTransform(0.3f, 0, 0);
				c.getBody().setTransform(0, 0.3f, 0);
				// The first touch takes one of three lives from each of a and b and pushes b along
				// +x. A second touch of the same pair takes nothing more from a, and touching c,
				// of another colour, leaves c with all three lives.
				a.orbTouched(b);
				assertEquals(2, a.getLives());
				assertEquals(2, b.getLives());
				assertTrue(b.getBody().getLinearVelocity().x > 0);
				a.orbTouched(b);
				assertEquals(2, a.getLives());
				a.orbTouched(c);
				assertEquals(2, a.getLives());
				assertEquals(3, c.getLives());
				// Bodies made by the test are destroyed so the running game does not meet them on
				// later frames.
				game.world.destroyBody(a.getBody());
				game.world.destroyBody(b.getBody());
				game.world.destroyBody(c.getBody());
			}
		});
	}

	@Test
	public void poppedOrbLeavesAnimationAndQueuesOneNewOrb() throws Exception {
		tap(240, 100);
		onRenderThread(new Runnable() {
			public void run() {
				PlayerOrb orb = game.orbsInGame.first();
				// Three lost lives pop the orb. The empty job that follows lets one frame remove
				// it, add its animation and queue one new orb, which brings the body count back to
				// 8.
				orb.looseLife();
				orb.looseLife();
				orb.looseLife();
			}
		});
		onRenderThread(new Runnable() { public void run() { } });
		assertEquals(0, game.orbsInGame.size);
		assertEquals(4, game.queue.size);
		assertEquals(1, game.ballonsPopped);
		assertEquals(1, game.renderer.ballonsPopped);
		assertEquals(1, game.animationArray.size);
		assertEquals(8, game.world.getBodyCount());
	}

	@Test
	public void levelUpAddsColourAndTwoOrbsAndShowsWorldRank() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				// The ranks are set first so the level-up notice can show them. nextLevelIn = 1
				// makes the next shot the last one of the level.
				game.setGlobalRank(7);
				game.setTodaysRank(3);
				game.nextLevelIn = 1;
			}
		});
		tap(240, 100);
		onRenderThread(new Runnable() { public void run() { } });
		assertEquals(2, game.level);
		assertEquals(2, game.renderer.level);
		// Level 2 adds colour 2. Two orbs of that colour join the three left after the shot,
		// giving 5 at indices 3 and 4, and the countdown returns to 5 shots.
		assertEquals(5, game.queue.size);
		assertEquals(2, game.queue.get(3).getColour());
		assertEquals(2, game.queue.get(4).getColour());
		assertEquals(5, game.renderer.nextLevelIn);
		assertEquals("LEVEL UP", game.renderer.notificationManager.getMessages().peek());
		// In libGDX's Array, peek reads the last element and first the first one, so "World Rank:
		// 7" is queued ahead of "LEVEL UP".
		assertEquals("World Rank: 7", game.renderer.notificationManager.getMessages().first());
		assertEquals(3, game.renderer.todaysRank);
	}

	@Test
	public void gameOverAfterFiveSecondsOfEmptyQueueAndRefillResetsWait() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				kept = game.queue.first();
				game.queue.clear();
			}
		});
		// After one second with an empty queue, the 5-second countdown has begun but has not run
		// out.
		Thread.sleep(1000);
		onRenderThread(new Runnable() {
			public void run() {
				assertTrue(game.countDownTimer < 5);
				assertFalse(game.gameOver);
				game.queue.add(kept);
			}
		});
		// One frame with the orb back in the queue resets the countdown to exactly 5.
		onRenderThread(new Runnable() { public void run() { } });
		assertEquals(5, game.countDownTimer, 0);
		onRenderThread(new Runnable() {
			public void run() {
				game.queue.clear();
			}
		});
		// 5.5 s with an empty queue passes the 5-second limit, so the game ends with 0 orbs
		// popped.
		Thread.sleep(5500);
		assertTrue(game.gameOver);
		assertEquals("GAME OVER", game.renderer.notificationManager.getMessages().peek());
		assertTrue(game.renderer.notificationManager.getMessages().contains("You popped 0 ballons.", false));
	}

	@Test
	public void exitDisposesTheGame() throws Exception {
		// exit joins the loop thread, so dispose has already run. Clearing app then makes the
		// @After exit do nothing.
		exit();
		assertNull(game.orbsInGame);
		app = null;
	}
}
