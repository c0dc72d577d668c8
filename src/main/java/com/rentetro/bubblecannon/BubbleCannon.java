/*
 * Runs the game: a gravity-free Box2D world boxed in by four edges, and a queue of parked orbs
 * that touches fire into the box. The class is both the libGDX ApplicationListener and the
 * InputProcessor. render steps physics, draws, slows the orbs, passes orb contacts to the orbs,
 * pops orbs that have no lives left and then checks levels. touchUp fires an orb and touchDown
 * dismisses notices. The Renderer is given the shared arrays at creation and gets later values
 * through its update and set calls. On Android the GameOverListener receives ranks, ads and the
 * final score.
 */
package com.rentetro.bubblecannon;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.rentetro.bubblecannon.objects.PlayerOrb;
import com.rentetro.bubblecannon.objects.PopAnimation;

import java.util.HashMap;

public class BubbleCannon implements ApplicationListener, InputProcessor {
	
	boolean adsShown;
	Renderer renderer;
	private SoundController soundController;

	private GameOverListener gol;
	
	int todaysRank = 0;
	int globalRank = 0;
	
	Array<String> messages = new Array<String>();
	float width;
	float height;
	float screenDensity;

	/**
	 * Zero-gravity world that holds the edges and every orb; the edges are centred on the origin.
	 */
	World world;

	float accum = 0;
	float TICK = 1f / 60f;

	int orbId = 1;
	
	int level = 1;
	/**
	 * Shots left before the next level-up; fireOrb lowers it and runLevels resets it.
	 */
	int nextLevelIn = 5;
	int shotsTaken = 0;
	float fireVelocity = 6;
	
	/**
	 * Seconds the queue may stay empty before game over; it is reset to 5 while any orb is queued.
	 */
	float countDownTimer = 5;
	
	Array<PlayerOrb> orbsInGame = new Array<PlayerOrb>();
	
	HashMap<String, Sprite> orbMap = new HashMap<String, Sprite>();
	/**
	 * Parked orbs waiting to fire; fireOrb takes index 0 and populateQueue appends to the end.
	 */
	Array<PlayerOrb> queue = new Array<PlayerOrb>();
	Array<PopAnimation> animationArray = new Array<PopAnimation>();
	
	float orbRadius;
	
	int ballonsPopped = 0;
	
	boolean gamePaused = true;
	
	boolean gameOver = false;

	@Override
	public void create() {
		
		adsShown = false;
		
		soundController = new SoundController();
		
		world = new World(new Vector2(0, 0), true);
		Gdx.input.setInputProcessor(this);

		//The screen size
		width = Gdx.graphics.getWidth();
		height =  Gdx.graphics.getHeight(); 
		
		// The int arguments are passed by value, so later changes reach the renderer only through
		// updateShotsTaken, updateLevelUpIn, updateLevel, updatePopped and the rank setters.
		renderer = new Renderer(world, orbsInGame, queue, shotsTaken, nextLevelIn, level, animationArray, ballonsPopped, todaysRank, globalRank);
		renderer.create();
			
		//Create the queue and the edges
		createWorld();
		
		// Lines are stored last-first: the title is the final entry and each wrapped sentence has
		// its second half before its first, so new text goes above the line it follows in reading
		// order.
		messages.add("Click to start.");
		messages.add("");
		messages.add("Don't run out of bubbles!");
		messages.add("");
		messages.add("to the queue.");
		messages.add("bubble, another is added");
		messages.add("Everytime you pop a");
		messages.add("");
		messages.add("collisions are needed.");
		messages.add("Numbers show how many");
		messages.add("");
		messages.add("same colour to pop them.");
		messages.add("Collide bubbles of the ");
		messages.add("");
		messages.add("");
		messages.add("BUBBLE CANNON");
		renderer.pushNotification(messages, 3000);
		
		// let's set continuous physics to be enabled, better simulation of collissions for fast moving objects
		world.setContinuousPhysics(true);
		
		// gol is used only on Android, so there it must be set through setGameOverListener before
		// create runs.
		if(Gdx.app.getType()==Application.ApplicationType.Android) {
			gol.requestLeaderBoardPosition(ballonsPopped);
		}

		// Box2D asks this filter whether a pair of fixtures should collide; it also bounces bodies
		// off the walls by flipping their velocity here.
		world.setContactFilter(new ContactFilter() {

		@Override
		public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
		   if ((fixtureA.getUserData() == "orb" && fixtureB.getUserData() == "orb") || 
				(fixtureB.getUserData() == "orb" && fixtureA.getUserData() == "orb")) 
		   {			   
			   //Orbs only collide when their centres are closer than this
			   float factor = width/1000;
			   
			   // Compares the distance between the two body centres with width/1000: at width 1000
			   // an orb pair 1.2 units apart is filtered out, and a pair 0.8 apart collides.
			   if (Math.sqrt(Math.pow(Math.abs(fixtureA.getBody().getPosition().x - fixtureB.getBody().getPosition().x), 2) +
			   Math.pow(Math.abs(fixtureA.getBody().getPosition().y - fixtureB.getBody().getPosition().y), 2)) >= factor
			   || Math.sqrt(Math.pow(Math.abs(fixtureB.getBody().getPosition().x - fixtureA.getBody().getPosition().x), 2) +
			   Math.pow(Math.abs(fixtureB.getBody().getPosition().y - fixtureA.getBody().getPosition().y), 2)) >= factor)
			   {
				   return false;
			   }
		   }
		   
		   // The side edges are created with density 11.1, so touching one reverses the x velocity
		   // of both bodies.
		   if(fixtureA.getDensity() == 11.1f || fixtureB.getDensity() == 11.1f) {
			   fixtureB.getBody().setLinearVelocity(fixtureB.getBody().getLinearVelocity().x * -1, fixtureB.getBody().getLinearVelocity().y);
			   fixtureA.getBody().setLinearVelocity(fixtureA.getBody().getLinearVelocity().x * -1, fixtureA.getBody().getLinearVelocity().y);
		   }
		   else if(fixtureA.getDensity() == 1.1f || fixtureB.getDensity() == 1.1f) {
			   fixtureB.getBody().setLinearVelocity(fixtureB.getBody().getLinearVelocity().x, fixtureB.getBody().getLinearVelocity().y * -1);
			   fixtureA.getBody().setLinearVelocity(fixtureA.getBody().getLinearVelocity().x, fixtureA.getBody().getLinearVelocity().y * -1);
		   }

		   return true;
		}
		});
		
		// Replaces the initial value of 6 with the renderer's value.
		fireVelocity = renderer.getFireVelocity();
	}

	@Override
	public void dispose() {
		world.dispose(); //Destroy all objects
		renderer.dispose();
		orbsInGame = null;
		
		soundController.disposeSounds();
		soundController = null;
	}
	
	private void createWorld() {
				
		// Four starting orbs with colours drawn from 1..level; level is 1 here, so they all get
		// colour 1.
		populateQueue(4, 0);
			
		//////////////
		//Edge 1 - Left
		//////////////
		createEdge(BodyDef.BodyType.StaticBody, (-width/200f) + width/2500f, (-height/200f) + (height/1000f), (-width/200f) + width/2500f, (height/200f)-(height/1000f), 11.1f);
			
		//////////////
		//Edge 2 - Right
		//////////////
		createEdge(BodyDef.BodyType.StaticBody, (width/200f)-(width/2500f), (height/200f)-(height/1000f), (width/200f)-(width/2500f), (-height/200f+(height/1000f)), 11.1f);
		
		//////////////
		//Edge 3 - Top
		//////////////
		createEdge(BodyDef.BodyType.StaticBody, (-width/200f) + width/2500f, (height/200f)-(height/1000f), (width/200f)-(width/2500f), (height/200f)-(height/1000f), 1.1f);
		
		//////////////
		//Edge 4 - Bottom
		//////////////
		createEdge(BodyDef.BodyType.StaticBody, (-width/200f+width/2500f), (-(height/200f))+(height/1000f), (width/200f)-(width/2500f), -((height/200f)-(height/1000f)), 1.1f);
	}
	
	/**
	 * Adds n parked orbs; a _level of 0 picks a random colour in 1..level, and any other value
	 * forces that colour.
	 */
	private void populateQueue(int n, int _level) {
		int random;
		for(int i = 0; i<n; i++) {	
			if(_level == 0) {
				// With level 3, Math.random()*3 lies in [0,3), truncates to 0..2 and becomes
				// colour 1..3.
				random = (int) (Math.random() * level) + 1;
			}
			else {
				random = _level;
			}
			PlayerOrb orb = new PlayerOrb(BodyDef.BodyType.DynamicBody, width/2500f, 0, world, random);
			
			// Parked far outside the box and deactivated, so it takes no part in the simulation
			// until fireOrb moves and activates it.
			orb.getBody().setTransform(100, 100, 0);
			orb.getBody().setActive(false);
			queue.add(orb);
		}
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Runs once per rendered frame, not once per physics step, so the slowdown depends on frame
	 * rate: at 60 frames a second, speed falls to about 0.975^60 ≈ 0.22 of its value each second.
	 */
	private void addResistance() {
		//Add some friction to the orb if its found
		for(int i = 0; i < orbsInGame.size;i++) {
			Vector2 vel = orbsInGame.get(i).getBody().getLinearVelocity();
			orbsInGame.get(i).getBody().setLinearVelocity(vel.x*0.975f, (vel.y*0.975f));
		}
	}
	
	@Override
	public void render() {
		
		//////////////
		//PHYSICS STUFF
		//////////////
		accum += Gdx.graphics.getDeltaTime();
		// Fixed 1/60 s steps: a 0.04 s frame runs two steps and carries about 0.0067 s into the
		// next frame.
		while (accum > TICK) {
			accum -= TICK;
			world.step(TICK, 4, 4);
		}
		
		//Render objects etc
		renderer.render();
	
		addResistance();
		
		Array<Contact> contacts = world.getContactList();
		for (int i = 0; i < world.getContactCount(); i++) {
			Contact contact = contacts.get(i);
			contact.resetFriction();
			contact.setFriction(0);
			// Handles only contacts whose fixture A is tagged orb and whose fixture B is not
			// tagged edge; both orbs then get orbTouched with the other.
			if ((contact.getFixtureA().getUserData() == "orb") && contact.getFixtureB().getUserData() != "edge") {

				PlayerOrb orbA = null;
				PlayerOrb orbB = null;
				
				// Linear search of the fired orbs for the two bodies; because of the else-if, one
				// entry fills at most one slot.
				for(int k = 0; k < orbsInGame.size; k++) {
					if(orbA == null || orbB == null) {
						if(orbsInGame.get(k).getBody().equals(contact.getFixtureA().getBody())) {
							orbA = orbsInGame.get(k);
						}
						else if(orbsInGame.get(k).getBody().equals(contact.getFixtureB().getBody())) {
							orbB = orbsInGame.get(k);
						}
					}
				}
				
				orbA.orbTouched(orbB);
				orbB.orbTouched(orbA);
			}
		}
		
		for(int i = 0; i< orbsInGame.size; i++) {
			PlayerOrb orb = orbsInGame.get(i);
			
			if(orb.lastTouchTime > 0) {
				orb.lastTouchTime = orb.lastTouchTime - Gdx.graphics.getDeltaTime();
			}

			// The position is read for the pop animation before destroyBody, because the body
			// cannot be used afterwards; then one random orb joins the queue.
			if(orb.getLives() < 1) {
				//PopBubble trigger
				animationArray.add(new PopAnimation(orb.getBody().getPosition().x, orb.getBody().getPosition().y));
				world.destroyBody(orb.getBody());
				orbsInGame.removeIndex(i);
				populateQueue(1, 0);
				soundController.playSound();
				
				ballonsPopped++;
				renderer.updatePopped(ballonsPopped);
			}
		}
		
		runLevels();
	}
	
	private void runLevels() {
		//Game over once the queue has stayed empty for five seconds
		if(queue.size == 0) {
			countDownTimer = countDownTimer - Gdx.graphics.getDeltaTime();
		}
		else {
			countDownTimer = 5;
		}
		
		// Checking gameOver keeps the notice from being pushed again on later frames.
		if(countDownTimer <= 0 && !gameOver) {
		
			messages.clear();
			messages.add("Click to Proceed...");
			messages.add("\n ");
			messages.add("\n ");
			messages.add("You popped " + ballonsPopped + " ballons.");
			messages.add("\n ");
			messages.add("\n ");
			messages.add("\n ");
			messages.add("GAME OVER");
			renderer.pushNotification(messages, 10);

			gameOver = true;
		}
		
		if(nextLevelIn < 1) {
			if(level<10) {
				level = level + 1;
				renderer.updateLevel(level);
				
				if(Gdx.app.getType()==Application.ApplicationType.Android) {
					gol.requestLeaderBoardPosition(ballonsPopped);
				}
				
						
				// adsShown limits the ad to the first level-up of this game.
				if(!adsShown)
				{	
					if(Gdx.app.getType()==Application.ApplicationType.Android) {
							gol.showAds();
					}
					adsShown = true;
				}

				messages.clear();
				// A rank of 0 means no rank has been set, so the line is left out.
				if (globalRank!=0){
					messages.add("World Rank: " + globalRank);
				}
				messages.add("Queue + 2");
				messages.add("\n ");
				messages.add("\n ");
				messages.add("New Colour Added");
				messages.add("\n ");
				messages.add("\n ");
				messages.add("\n ");
				messages.add("LEVEL UP");
				renderer.pushNotification(messages, 3);
				populateQueue(2, level);
			}
			else { 
				//Top level reached, add five orbs of the top colour
				populateQueue(5, level);
			}
			// Shots needed for the next level: level 2 gives 2*5-5 = 5, and level 3 gives 10.
			nextLevelIn = (level*5)-5;
			renderer.updateLevelUpIn(nextLevelIn);
		}
	}
	
	/**
	 * Builds a static edge from (x1,y1) to (x2,y2): the shape is defined relative to the body, and
	 * then the body is moved to (x1,y1); density is the wall tag the contact filter reads.
	 */
	private Body createEdge(BodyDef.BodyType type, float x1, float y1, float x2, float y2, float density) {
		  BodyDef def = new BodyDef();
		  def.type = type;
		  
		  Body body = world.createBody(def);
		  // The edge tag on the body and the fixture lets the contact loop in render skip orb-edge
		  // contacts.
		  body.setUserData("edge");
		  EdgeShape shape = new EdgeShape();
		  shape.set(new Vector2(0,0), new Vector2(x2 - x1, y2 - y1));
		  body.createFixture(shape, density);
		  
		  body.setTransform(x1, y1, 0);

		  body.getFixtureList().get(0).setUserData("edge");
		  
		  // The shape can be disposed after createFixture because the fixture keeps its own copy.
		  shape.dispose();
		  return body;
		}

	@Override
	public boolean keyDown(int keycode) {
		return false;
		
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointerId, int button) {
		
		// The first touch clears the intro notice by pushing an empty list, then starts play.
		if(gamePaused) {
			messages.clear();
			
			renderer.pushNotification(messages, 0);
			
			
			gamePaused = false;
		}
		
		// On Android, each touch down after game over sends the score to the listener.
		if(gameOver) {
			
			messages.clear();
			
			if(Gdx.app.getType()==Application.ApplicationType.Android) {
				gol.notifyGameOver(ballonsPopped);
			}
		}
		
		return false;
	}
	
	private void fireOrb(int x, int y) {
		
		Vector2 ang = new Vector2(0.0f, fireVelocity);
		
		// Turns the touch into a vector from a launch point height/10 above the screen bottom,
		// with y flipped so it points up.
		Vector2 clickPos = new Vector2(x - (0.5f * width), (this.height - y - (height/10)));
		// ang starts straight up, so rotating it by angle-90 aims it at the touch: a touch
		// straight above gives a rotation of 0, and a touch level to the right gives -90 and a
		// velocity of (fireVelocity, 0).
		ang.rotate(clickPos.angle()-90);
		
		PlayerOrb orb = queue.get(0);
		queue.removeIndex(0);
		orbsInGame.add(orb);
		orb.getBody().setTransform(0, 0, 0);
		// On a 1280 px tall screen the launch height is -6.4 + 1.42 ≈ -4.98, just above the bottom
		// edge at -5.12.
		orb.getBody().setTransform(0, ((-height/200f) + (height/900f)), 0);
		
		orb.getBody().setActive(true);
		orb.getBody().setLinearVelocity(ang.x, ang.y);
		
		shotsTaken++;
		
		renderer.updateShotsTaken(shotsTaken);
		
		if(level < 9) {
			nextLevelIn = nextLevelIn -1;
			renderer.updateLevelUpIn(nextLevelIn);
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Screen y grows downward, so this accepts only touches above the bottom tenth, and only
		// while an orb is queued.
		if(screenY < this.height - (height/10) && queue.size > 0)
		{
			fireOrb(screenX, screenY);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * On Android this must be called before create, since create calls the listener.
	 */
	public void setGameOverListener(GameOverListener gol) {
		this.gol = gol;
	}
	
	/**
	 * Stores the rank and forwards it to the renderer; a non-zero global rank appears in the next
	 * level-up notice.
	 */
	public void setGlobalRank(Integer rank) {
		this.globalRank = rank;
		renderer.setGlobalRank(rank);
	}
	
	public void setTodaysRank(Integer rank) {
		this.todaysRank = rank;
		renderer.setTodaysRank(rank);
	}
}
