/*
 * Draws each frame of the orb-shooting game with libGDX. It draws the cannon and aiming dots, the
 * pop animations, the dark border, the orbs in play, the upcoming queue, the level, shot and rank
 * text, and any timed notification. The physics world, orb arrays and animation queue come from
 * the caller and are read on every frame, so changes the caller makes to them show on the next
 * render. create() must run before render(), because it builds the batch, camera, fonts, atlas
 * sprites and pop animation. Counters reach the renderer through the update and set methods.
 */
package com.rentetro.bubblecannon;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.rentetro.bubblecannon.objects.MenuNinePatch;
import com.rentetro.bubblecannon.objects.PlayerOrb;
import com.rentetro.bubblecannon.objects.PopAnimation;

import java.util.HashMap;

public class Renderer implements ApplicationListener {
	/**
	 * The pop sheet is cut into 5 columns by 2 rows, giving 10 frames. At 0.025 s per frame the
	 * animation lasts 0.25 s, which renderAnimations uses as the point to drop it.
	 */
	private static final int FRAME_COLS = 5;
	private static final int FRAME_ROWS = 2;
	
	OrthographicCamera cam;
	BitmapFont smallFont;
	BitmapFont mediumFont;
	BitmapFont largeFont;
	TextureAtlas myTextures;
	Animation popAnimation;
	Texture popSheet;
	TextureRegion[]  popFrames;
	TextureRegion currentFrame;
	Sprite borderTile;
	Sprite borderDark;
	Sprite orb1;
	Sprite orb2;
	Sprite orb3;
	Sprite orb4;
	Sprite orb5;
	Sprite orb6;
	Sprite orb7;
	Sprite orb8;
	Sprite orb9;
	MenuNinePatch nine;
	TextureAtlas.AtlasRegion pop;
	SpriteBatch batch;
	NotificationManager notificationManager = new NotificationManager();
	Array<PlayerOrb> orbsInGame = new Array<PlayerOrb>();
	Array<PlayerOrb> queue = new Array<PlayerOrb>();
	Array<PopAnimation> animationArray = new Array<PopAnimation>();
	/**
	 * Keys are the strings "1" to "9", looked up with ""+colour or ""+level.
	 */
	HashMap<String, Sprite> orbMap = new HashMap<String, Sprite>();
	World world;
	float frameDuration = 0.025f;
	float fireVelocity = 6; //amount velocity of orb when fired. Scales with screen size so larger phones fire faster orbs
	/**
	 * Read once when the object is built; resize() is empty, so layout keeps the starting screen
	 * size.
	 */
	float width = Gdx.graphics.getWidth();
	float height = Gdx.graphics.getHeight();
	float stateTime;
	int shotsTaken = 0;
	int nextLevelIn = 5;
	int level = 1;
	int ballonsPopped=0;
	int todaysRank=0;
	int globalRank=0;
	
	/**
	 * Keeps the caller's arrays by reference, so orbs and pops the caller adds or removes appear
	 * on the next render.
	 */
	public Renderer(World _world, Array<PlayerOrb> _orbs, Array<PlayerOrb> _queue, int shotsTaken, int nextLevelIn, int level, Array<PopAnimation> aniQ, int ballons, int todaysRank, int globalRank){ 
		world = _world; 
		orbsInGame = _orbs; 
		queue = _queue;
		this.shotsTaken = shotsTaken;
		this.nextLevelIn = nextLevelIn;
		this.level = level;
		animationArray = aniQ;
		ballonsPopped = ballons;
		this.todaysRank = todaysRank;
		this.globalRank = globalRank;
	}
	public void setTodaysRank(int todaysRank){
		this.todaysRank = todaysRank;
	}
	public void setGlobalRank(int globalRank){
		this.globalRank = globalRank;
	}
	public float getFireVelocity(){
		return fireVelocity;
	}
	/**
	 * Picks font sizes and fire velocity from width/12.5, which is the orb size in pixels. For
	 * example, width 240 gives 19.2 (small fonts, velocity 5), 320 gives 25.6 (medium, 8), 480
	 * gives 38.4 (large, 13) and 720 gives 57.6 (last branch, 20). Until this runs,
	 * getFireVelocity returns 6.
	 */
	private void createFonts(){
		System.out.println(width/12.5f);
		if(width/12.5 <20){
			System.out.println("Small Screen");
			smallFont = new BitmapFont(Gdx.files.internal("data/fonts/12.fnt"),false);
			mediumFont = new BitmapFont(Gdx.files.internal("data/fonts/20.fnt"),false);
			largeFont = new BitmapFont(Gdx.files.internal("data/fonts/24.fnt"),false);
			fireVelocity = 5;
		}		
		else if(width/12.5 < 28){
			System.out.println("Medium Screen");
			smallFont = new BitmapFont(Gdx.files.internal("data/fonts/16.fnt"),false);
			mediumFont = new BitmapFont(Gdx.files.internal("data/fonts/20.fnt"),false);
			largeFont = new BitmapFont(Gdx.files.internal("data/fonts/28.fnt"),false);
			fireVelocity = 8;
		}
		else if(width/12.5 < 40){
			System.out.println("Large Screen");
			smallFont = new BitmapFont(Gdx.files.internal("data/fonts/24.fnt"),false);
			mediumFont = new BitmapFont(Gdx.files.internal("data/fonts/28.fnt"),false);
			largeFont = new BitmapFont(Gdx.files.internal("data/fonts/32.fnt"),false);
			fireVelocity = 13;
		}
		else{
			smallFont = new BitmapFont(Gdx.files.internal("data/fonts/24.fnt"),false);
			mediumFont = new BitmapFont(Gdx.files.internal("data/fonts/28.fnt"),false);
			largeFont = new BitmapFont(Gdx.files.internal("data/fonts/32.fnt"),false);
			fireVelocity = 20;
		}
	}
	@Override
	public void create() {	
		nine = MenuNinePatch.getInstance();
		// The viewport is in units of 100 pixels. The batch is not given this camera here, so all
		// drawing below is in screen pixels, and body positions are multiplied by 100.
		cam = new OrthographicCamera(width/100, height/100);
		batch = new SpriteBatch();
		createFonts();
		// The atlas must be loaded before createSprites, which takes every orb and border sprite
		// from it.
		myTextures = new TextureAtlas(Gdx.files.internal("data/sprites.txt"));
		createSprites();
		createAnimations();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	// The colour set after the clear only applies from the next frame's clear.
    	Gdx.gl.glClearColor(1, 1, 1, 1);
    	batch.begin();
    	
    	// Later draws cover earlier ones, so orbs sit over the border, and the border over pops
    	// and aiming dots.
    	renderAimer();
    	renderAnimations();
    	renderBorder();
    	renderOrbs(); 
    	
    	String levelText = "Level "+level;
    	largeFont.drawMultiLine(batch, levelText, (width/2)-largeFont.getBounds(levelText).width*1.25f, height-height/500f);
    	
    	String shotsText;
    	
    	// From level 9 on, the level-up countdown line is left out.
    	if(level<9)shotsText= shotsTaken + " shots taken " + "\n" +  nextLevelIn + " until level up ";
    	else shotsText= shotsTaken + " shots taken " + "\n";
    	
    	smallFont.drawMultiLine(batch,shotsText, (width/2), height);

    	String poppedText = ballonsPopped+ " popped";
    	mediumFont.drawMultiLine(batch, poppedText, (width/2)-(mediumFont.getBounds(poppedText).width/2), height/12f);
    	
    	// A rank of 0 means no rank is known, and the line is hidden.
    	if(globalRank !=0){
    		String globalRankText =" Global Rank: " + globalRank;
    		smallFont.drawMultiLine(batch, globalRankText, 0f , smallFont.getCapHeight() * 1.5f);
    	}
    	if(todaysRank!=0){
    		String todaysRankText ="Today's Rank: " + todaysRank+" ";	
    		smallFont.drawMultiLine(batch, todaysRankText, width-smallFont.getBounds(todaysRankText).width, smallFont.getCapHeight() * 1.5f);
    	}
    	
    	// The time counts down by each frame's delta, so it is measured in seconds and the box
    	// disappears once it reaches 0 or below.
    	if(notificationManager.getTime() > 0){
			float maxWrapWidth = 0;
			// The widest message sets the width of the nine-patch box.
			for(int i=0;i<notificationManager.getMessages().size;i++){
				if(mediumFont.getBounds(notificationManager.getMessages().get(i)).width >maxWrapWidth)
					maxWrapWidth = mediumFont.getBounds(notificationManager.getMessages().get(i)).width ;
			}
				
			float textHeight = mediumFont.getCapHeight() * notificationManager.getMessages().size;

			float border = (width/15);
			nine.draw(batch,(width/2)-(maxWrapWidth/2)-(border/2),(height/2)-(textHeight/2)-(border/.75f)-10f, maxWrapWidth + border, textHeight + border);
			// A small orb, the one whose key is the current level number, is drawn at the centre
			// of the screen.
			batch.draw(orbMap.get(""+level), (width/2)-(width/30), (height/2)-(width/30), width/15f, width/15f);
			
			for(int i=0;i<notificationManager.getMessages().size;i++){
				// Each further message is raised by one cap height, and the block is shifted down
				// by half its height.
				mediumFont.draw(batch, notificationManager.getMessages().get(i), (width/2)-(mediumFont.getBounds(notificationManager.getMessages().get(i)).width/2), (height/2)+(mediumFont.getCapHeight() * i)-(textHeight/2));
			}
			notificationManager.setTime(notificationManager.getTime()-Gdx.graphics.getDeltaTime());
		}
    	
		batch.end();
	}
	
	/**
	 * The cannon is orb9, drawn at width/5 size centred at the bottom. While the screen is
	 * touched, ten dots are drawn in even steps from (width/2, height/10) toward the touch. Input
	 * y counts from the top, so it is flipped: with height 800, touch y 200 becomes 600.
	 */
	public void renderAimer(){
		float radius = width/5;
		batch.draw(orb9,(width/2)-(radius/2), radius/3.2f, radius, radius);
		
		if(Gdx.input.isTouched()){
			float x = Gdx.input.getX();
			float lastX = width/2;
			float y = ((Gdx.input.getY()*-1)+height);
			float lastY = height/10;
			int num = 10;
			float changedX = (x - lastX)/num;
			float changedY = (y - lastY)/num;
			
			for(int i=0;i<num;i++){
				// Each dot is a 10x10-pixel copy of orb1, shifted left by width/60.
				batch.draw(orb1, lastX-(width/60), lastY, 10,10);
				lastX = lastX+changedX;
				lastY = lastY+changedY;
			}
		}
	}
	
	public void pushNotification(Array<String> msg, float _time){
		notificationManager.setMessage(msg, _time);
	}
	
	public void renderAnimations(){
		// Each pop picks its frame from its own elapsed time, then adds this frame's delta. After
		// removeIndex the index is stepped back so the element that shifts into that slot is not
		// skipped.
		for(int i = 0; i< animationArray.size; i++){
			currentFrame = popAnimation.getKeyFrame(animationArray.get(i).getStateTime(), false);
	    	batch.draw(currentFrame, (animationArray.get(i).x*100)+(width/2.7f), (animationArray.get(i).y*100)+(width/1.45f),-256,0,width/4,width/4, 1, 1,1);
			animationArray.get(i).setStateTime(animationArray.get(i).getStateTime() + Gdx.graphics.getDeltaTime());  
			if(animationArray.get(i).getStateTime() > (frameDuration*FRAME_COLS)*FRAME_ROWS)animationArray.removeIndex(i--);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases the fonts, batch, atlas and pop sheet made in create(); render() must not run
		// after this.
		orbsInGame=null;
		smallFont.dispose();
		mediumFont.dispose();
		largeFont.dispose();
		batch.dispose();
		myTextures.dispose();
		popSheet.dispose();
	}
	
	/**
	 * The top strip is drawn downward from the top edge using a negative height. Top and bottom
	 * strips are height/10 tall, the right strip width/15 wide and the left strip width/17 wide.
	 */
	public void renderBorder(){
		
		batch.draw(borderDark, 0, height ,width, -height/10f);
		batch.draw(borderDark, width-(width/15f), height ,width/15f, -height);
		batch.draw(borderDark, 0, 0 ,width, height/10f);
		batch.draw(borderDark, 0, 0 ,width/17f, height);
		
	}
	
	public void renderOrbs(){
		for(int t = 0; t < orbsInGame.size;t++){
			Vector2 vector = orbsInGame.get(t).getBody().getPosition();
			// A body position is multiplied by 100 and measured from the screen centre.
			// Subtracting width/25, half the width/12.5 orb size, centres the sprite on the body.
			this.batch.draw(orbMap.get(""+orbsInGame.get(t).getColour()),(vector.x*100)+(width/2)-(width/25),(vector.y*100)+(height/2)-(width/25),width/12.5f,width/12.5f);
			float textWidth = this.smallFont.getBounds(orbsInGame.get(t).getLives()+"").width;
			// The orb's remaining lives are drawn as text centred on it.
			this.smallFont.drawMultiLine(batch, orbsInGame.get(t).getLives()+"",(vector.x*100)+(width/2)-(textWidth/2),(vector.y*100)+(height/2)+(this.smallFont.getBounds(orbsInGame.get(t).getLives()+"").height/1.5f));
		}
		// Preview slots for the next five queued orbs, stepping down from height/10 and drifting
		// right for the fourth and fifth.
		float[][] positions = {  
				{(width/2)-(width/30), (height/10)-(width/30)},
				{(width/2)-(width/30), (height/10)-(width/15)},
				{(width/2)-(width/30), (height/10)-(width/10)},
				{(width/2), (height/10)-(width/7.5f)},
				{(width/2)+(width/30), (height/10)-(width/7)}
				};
		// Only five slots exist, so at most the first five queued orbs are drawn.
		if(queue.size >4){
		 for(int j =0; j<5;j++){
	          this.batch.draw(orbMap.get(""+queue.get(j).getColour()), positions[j][0], positions[j][1], width/15f,width/15f);
	        }
		}
		else{
			 for(int k =0; k<queue.size;k++){
		          this.batch.draw(orbMap.get(""+queue.get(k).getColour()), positions[k][0], positions[k][1], width/15f,width/15f);
		        }
		}	
	}
	
	public void createAnimations(){
		popSheet = new Texture(Gdx.files.internal("data/pop2.png"));
		// Cells are width/5 by height/2 pixels of the sheet, and rows are flattened left to right,
		// top row first.
		TextureRegion[][] tmp = TextureRegion.split(popSheet, popSheet.getWidth()/FRAME_COLS,popSheet.getHeight()/FRAME_ROWS);
        popFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
         int index = 0;
        for (int i = 0; i < FRAME_ROWS; i++) {
            for (int j = 0; j < FRAME_COLS; j++) {
                    popFrames[index++] = tmp[i][j];
            }
        }
        popAnimation = new Animation(frameDuration, popFrames);
        stateTime = 0f;
	}
	
	public void createSprites(){
		// Atlas regions named "1" to "9" become the orb sprites. orb1 is also the aiming dot and
		// orb9 the cannon.
		pop = myTextures.findRegion("pop2");
		borderTile = myTextures.createSprite("border");
		borderDark = myTextures.createSprite("borderdark");
		orb1 = myTextures.createSprite("1");
		orbMap.put("1", orb1);
		orb2 = myTextures.createSprite("2");
		orbMap.put("2", orb2);
		orb3 = myTextures.createSprite("3");
		orbMap.put("3", orb3);
		orb4 = myTextures.createSprite("4");
		orbMap.put("4", orb4);
		orb5 = myTextures.createSprite("5");
		orbMap.put("5", orb5);
		orb6 = myTextures.createSprite("6");
		orbMap.put("6", orb6);
		orb7 = myTextures.createSprite("7");
		orbMap.put("7", orb7);
		orb8 = myTextures.createSprite("8");
		orbMap.put("8", orb8);
		orb9 = myTextures.createSprite("9");
		orbMap.put("9", orb9);
	}
	
	/**
	 * These setters only store values; render() shows them on the next frame.
	 */
	public void updatePopped(int popped){
		ballonsPopped = popped;
	}
		
	public void updateShotsTaken(int shotsTaken){
		this.shotsTaken = shotsTaken;
	}
	
	public void updateLevelUpIn(int levelIn){
		nextLevelIn = levelIn;
	}
	
	public void updateLevel(int level){
		this.level = level;
	}
	
}
