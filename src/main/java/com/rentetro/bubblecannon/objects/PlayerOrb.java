package com.rentetro.bubblecannon.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Wraps a Box2D circle body. The body's user data holds the colour so contact code can compare
 * orbs. Distance limits scale with the screen width read when the orb is built.
 */
public class PlayerOrb {

	// physics body
	Body body = null;
	
	// variable for keeping track of collisions
	PlayerOrb lastContact = null;
	
	// number of lives (hits) remaining for this player orb
	int lives = 3;
	
	// screen dimension need to take other measurements
	float width = Gdx.graphics.getWidth();
	
	// time since last touch to stop fast contact
	public float lastTouchTime = 0; 
	
	// keep track of whether obj is ready to contact others
	boolean readyToContact = true;
	
	// keep track of the last location collision happened for popping animation
	Vector2 lastCollisionPosition = new Vector2(1000, 1000);
	
	// keep track of its colour
	int colour;
	
	/**
	 * Constructor for a player orb
	 * 
	 * @param type
	 * @param radius
	 * @param density
	 * @param world
	 * @param _colour
	 */
	public PlayerOrb(BodyDef.BodyType type, float radius, float density, World world, int _colour) {
		
		colour= _colour;
		// make the orb shape
		CircleShape pShape = new CircleShape();
		pShape.setRadius(radius);
		FixtureDef fd = new FixtureDef();
		fd.shape = pShape;
		fd.density = density;
		fd.friction = 0;

		// define the type of body
	    BodyDef  bodyDef = new BodyDef();
	    bodyDef.type = type;
	    bodyDef.position.set(0,0);
	    bodyDef.fixedRotation = true;
	    // Bullet mode turns on continuous collision, so fast orbs don't pass through each other
	    // between steps.
	    bodyDef.bullet = true;
	    // Create the object body
	    body = world.createBody(bodyDef);
	    // Restitution 1 with zero friction keeps bounces from losing speed.
	    fd.restitution = 1;
	    // add body as fixture
	    body.createFixture(fd);
	    pShape.dispose();
	    body.setFixedRotation(true);
	    body.setUserData(colour);
	    // Contact handling can spot orbs by this "orb" tag and the boxed Integer colour.
	    body.getFixtureList().get(0).setUserData("orb");
	}

	public int getColour() {
		return colour;
	}
	
	public Body getBody() {
		return body;
	}

	public int getLives(){
		return lives;
	}
	

	public boolean getReadyToContact(){
		return readyToContact;
	}
	
	public void setContactReady(boolean state){
		readyToContact = state;
	}
	
	public void looseLife(){
		lives--;
	}

	/**
	 * Takes the life from the given orb, not from this one.
	 */
	public void looseContactLife(PlayerOrb contact){
		contact.looseLife();
	}

	public void setLastTouchTime(float time){
		lastTouchTime = time;
	}
	
	public float getLastTouchTime(){
		return lastTouchTime;
	}
	
	/**
	 * Simple method to take the the distance between two bodies
	 * 
	 * @param bodyA
	 * @param bodyB
	 * @return
	 */
	public double getDistanceBetweenTwoBodies(Body bodyA, Body bodyB) {
		return Math.sqrt(Math.pow(Math.abs(bodyA.getPosition().x - bodyB.getPosition().x), 2)
					   + Math.pow(Math.abs(bodyA.getPosition().y - bodyB.getPosition().y), 2));
	}

	public void setLastCollisionPosition(Vector2 lastCollisionPosition) {
		this.lastCollisionPosition = lastCollisionPosition;
	}

	/**
	 * All limits are fractions of screen width. At width 1500: push apart at 1.36 or less, lose a
	 * life at 2 or less, re-arm for a different orb at 1 or less, re-arm always at 2.5 or more.
	 */
	public void orbTouched(PlayerOrb justTouched){
		Body thisBody = getBody();
		Body otherBody = justTouched.getBody();
		
		// same colour and very close together
		if (justTouched.colour == colour && 
				this.getDistanceBetweenTwoBodies(thisBody, otherBody) <= width/1100 ) { 

			// push both of them apart
			thisBody.applyLinearImpulse(thisBody.getPosition().sub(otherBody.getPosition()).nor().div(4), new Vector2(0, 0), true);
			otherBody.applyLinearImpulse(otherBody.getPosition().sub(thisBody.getPosition()).nor().div(4), new Vector2(0, 0), true);
		}
	
		// check not both balls have been hit too recently and that this is the same color
		if ((readyToContact || justTouched.getReadyToContact()) && 
				justTouched.colour == colour && 
				this.getDistanceBetweenTwoBodies(thisBody, otherBody) <= width/750 ) { 
					// One ready orb is enough. Both lose a life and both are disarmed, so a
					// lasting overlap costs one life each.
					lives--;
					justTouched.looseLife();
					this.setLastCollisionPosition(body.getPosition());
					justTouched.setLastCollisionPosition(otherBody.getPosition());
					readyToContact = false;
					justTouched.setContactReady(false);
				    lastTouchTime = 1;
				    justTouched.setLastTouchTime(1);
				    lastContact = justTouched;
				    justTouched.setLastContact(this);
		}

		// A different orb coming very close re-arms both early.
		if (!(justTouched.equals(lastContact))){
			if (this.getDistanceBetweenTwoBodies(thisBody, otherBody) <= width/1500 ) {
				readyToContact = true;
				justTouched.setContactReady(true);
				System.out.println("LASTCONTACT GOOD");
			}
		}
		
		if (this.getDistanceBetweenTwoBodies(thisBody, otherBody) >= width/600) {
			readyToContact = true;
			justTouched.setContactReady(true);
		}
				
	}
	
	public void setLastContact(PlayerOrb _contact){
		lastContact = _contact;
	}
}
