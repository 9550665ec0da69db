/*
 * Runs the bubble pit. show builds a Box2D world whose static edges form a tall box with a floor
 * sloping into a narrow opening, then adds eight preset bubbles. addTask places each bubble on a
 * row grid above the visible screen and posts a BubbleTask; on the render thread, queueBubble
 * calls createBubble, which clamps the radius, cleans the colour and creates a dynamic circle body
 * whose user data is its BubbleActor. Each render syncs actors to their bodies, draws them, sets
 * gravity from the accelerometer and steps the world. show must run before addTask, resize or
 * render, because it creates the collections, world and renderers.
 */
package com.lorrevik.android.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.util.TaskMapper;
import timber.log.Timber;

public class WorldScreen extends BaseScreen {
    /**
     * These solver pass counts go to world.step; more passes give stiffer contacts at higher cost.
     */
    private final int velocityIterations = 8;
    private final int positionIterations = 3;
    /**
     * Converts pixels to Box2D units, so a 1080-pixel-wide screen becomes 21.6 units;
     * BubbleActor's 0.02 factor and the camera zoom in resize use the same 1/50.
     */
    private final float worldScale = 1 / 50f;
    /**
     * Minimum bubble radius in pixels, derived in show from the floor opening width; a tenth of it
     * is the ring thickness BubbleActor draws.
     */
    float baseRadius;
    private Body groundBody;
    private com.badlogic.gdx.graphics.g2d.Sprite textureAtlas;
    private Array<Body> bodies;
    /**
     * One entry per created bubble, each holding the body whose position render reads.
     */
    private Array<BodyEntity> actors;
    private com.badlogic.gdx.utils.viewport.Viewport worldViewport;
    /**
     * Shared with every BubbleActor, which draws through it.
     */
    ShapeRenderer shapeRenderer;
    private World world;

    /**
     * Layout cursor kept across addTask calls: offsetX moves along a row and offsetY picks the row
     * above the screen.
     */
    private int offsetY = 0, offsetX = 0;
    /**
     * Diameter of the previous bubble, so a row's spacing never drops below the last bubble's
     * size.
     */
    private float lastSpacing = 0;

    private float zoom;

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1f, 1, 1, 1);

        world.getBodies(bodies);

        // Each actor gets its own begin/end on uiBatch, and its BubbleActor draws with the
        // ShapeRenderer using that batch's matrices.
        for (int i = 0; i < actors.size; i++) {
            uiBatch.begin();

            try {
                ((BubbleActor) actors.get(i).getBody().getUserData()).setPosition(actors.get(i).getBody().getPosition().x, actors.get(i).getBody().getPosition().y);

                // Body positions are in world units; both the BubbleActor (through user data) and
                // the BodyEntity take them, so drawing follows the physics.
                actors.get(i).setX(actors.get(i).getBody().getPosition().x);
                actors.get(i).setY(actors.get(i).getBody().getPosition().y);

                ((BubbleActor) actors.get(i).getBody().getUserData()).draw(uiBatch, 0);
            } catch (Exception e) {
                // An error on one actor is logged and the loop moves on, so the other bubbles
                // still draw.
                Timber.e("Exception in render  = " + e);
            }

            uiBatch.end();
        }

        //If the tilt is more than + or - 0.3 then apply gravity using the input values, else apply gravity straight down.
        if (Gdx.input.getAccelerometerY() < -0.3 || Gdx.input.getAccelerometerY() > 0.3)
            world.setGravity(new Vector2(Gdx.input.getAccelerometerX() * (-Gdx.graphics.getDensity() * 5), Gdx.input.getAccelerometerY() * (-Gdx.graphics.getDensity() * 5)));
        else
            world.setGravity(new Vector2(Gdx.input.getAccelerometerX() * (-Gdx.graphics.getDensity() * 5), -8 * Gdx.graphics.getDensity() * 1.5f));

        // The step uses the gravity just set. With density 2, a level device gets a y gravity of
        // -8 * 2 * 1.5 = -24, while a Y reading of 5 gives 5 * -10 = -50. Bodies were drawn before
        // this step, so the frame shows their previous positions.
        try {
            world.step(delta, velocityIterations, positionIterations);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("Exception in render world  = " + e);
        }
    }

    @Override
    public void show() {
        /* Init collections and lists */
        bodies = new Array<>();
        actors = new Array<>();

        // Takes the floor opening between x = w/2.5 and x = w/1.65 and divides it by 1.6. For w =
        // 1080 the gap is 222.5 and baseRadius is 139.1, so even the smallest bubble, whose
        // diameter is 1.25 times the gap, is wider than the opening.
        baseRadius = (((screenWidth / 1.65f) - (screenWidth / 2.5f)) / 1.6f);

        textureAtlas = new com.badlogic.gdx.graphics.g2d.Sprite();

        uiBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        //1st
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        viewportCamera = new com.badlogic.gdx.graphics.PerspectiveCamera();

        //2nd
        worldViewport = new com.badlogic.gdx.utils.viewport.FitViewport(screenWidth, screenHeight, viewportCamera);

        worldViewport.apply();

        // Starting gravity is -20 * density downward; render replaces it before the first step.
        world = new World(new Vector2(0, -8 * Gdx.graphics.getDensity() * 2.5f), false);

        debugRenderer = new com.badlogic.gdx.physics.box2d.Box2DDebugRenderer();

        // Contact impulses are not carried over between steps.
        world.setWarmStarting(false);

        BodyDef floorBdef = new BodyDef();

        groundBody = world.createBody(floorBdef);
        FixtureDef floorFixDef = new FixtureDef();

        //left
        createEdge(new Vector2(0, screenHeight / 8f), new Vector2(0, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //right
        createEdge(new Vector2(screenWidth, screenHeight / 8f), new Vector2(screenWidth, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //top
        createEdge(new Vector2(0, screenHeight * 3), new Vector2(screenWidth, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //bottom
        createEdge(new Vector2(0, screenHeight / 8f), new Vector2(screenWidth / 2.5f, screenHeight / 44), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        // The right floor slope rises from the opening's right rim at (w/1.65, h/44) to the base
        // of the right wall at (w, h/8), mirroring the left slope so bubbles roll toward the gap.
        createEdge(new Vector2(screenWidth / 1.65f, screenHeight / 44), new Vector2(screenWidth, screenHeight / 8f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);

        // --Add border
        createEdge(new Vector2(screenWidth / 2.5f, screenHeight / 44), new Vector2(screenWidth / 2.5f, 0.0f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        // These two vertical edges drop from the opening rims to y = 0, walling the gap below the
        // slopes.
        createEdge(new Vector2(screenWidth / 1.65f, screenHeight / 44), new Vector2(screenWidth / 1.65f, 0.0f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);

        // Eight preset bubbles with id -1 and empty titles; addTask adds their radius values (0 to
        // 40) to baseRadius.
        addTask(new Tasks(-1, "", 0, "#B14DD1", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 5, "#005FA4", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#00A47B", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#EE603B", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#007871", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 35, "#444D82", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 25, "#D93833", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 40, "#EABE00", 0, 0, 0, 0, true));
    }

    /**
     * Each call creates a new static body with one edge fixture, scaling the pixel end points by
     * worldScale; the shared BodyDef and FixtureDef are reused, so their fields are overwritten
     * every time.
     */
    private void createEdge(Vector2 start, Vector2 end,
                            float density, float friction, float restitution,
                            BodyDef bDef, FixtureDef fixDef) {

        bDef.type = BodyDef.BodyType.StaticBody;

        EdgeShape groundBox = new EdgeShape();

        groundBox.set(start.x * worldScale, start.y * worldScale, end.x * worldScale, end.y * worldScale);

        fixDef.shape = groundBox;

        fixDef.density = density;
        fixDef.friction = 0;
        fixDef.restitution = 0;
        world.createBody(bDef).createFixture(fixDef);
        // Box2D copies the shape into the fixture, so the native EdgeShape can be freed straight
        // away.
        groundBox.dispose();
    }

    /**
     * Works in pixels; the body itself is created later, on the render thread.
     */
    public void addTask(final Tasks tasks) {
        zoom = Gdx.graphics.getDensity() * (screenWidth / screenHeight);

        float radius = tasks.getRadius();

        // A negative radius counts as 0, which gives a bubble of baseRadius.
        if (radius < 0) {
            radius = 0;
        }

        // The cast binds before the * 2, so with baseRadius 139.1 and radius 0 the spacing is 139
        // * 2 = 278.
        int spacing = (int) (baseRadius + radius) * 2;

        // Spacing is at least the previous diameter: after a radius-10 bubble (lastSpacing 298.2),
        // another radius 10 gives 298, which is not greater, so it becomes (int) 298.2 = 298.
        if (!(spacing > lastSpacing))
            spacing = (int) lastSpacing;

        offsetX += spacing;

        // Once offsetY has climbed past screenHeight minus one spacing, it steps back down by one
        // spacing.
        if (offsetY > screenHeight - spacing) {
            offsetY -= spacing;
        }

        // When the next bubble would pass the right edge, the row wraps: offsetX resets to 0 and
        // offsetY rises by one spacing. For w = 1080 and spacing 278, this happens once offsetX
        // exceeds 802.
        if (offsetX > (screenWidth - spacing)) {
            offsetX = 0;
            offsetY += spacing;
        }



        // The copy's radius is grown by baseRadius, its x is spacing + offsetX and its y is
        // screenHeight + offsetY, so bubbles start above the visible area and fall in; the first
        // preset starts at x = 556.
        Tasks worker = new Tasks(tasks.getId(), tasks.getTitle(),
                (int) baseRadius + radius,
                tasks.getColor(),
                (spacing + offsetX),
                screenHeight + offsetY,
                tasks.getIsDone(),
                tasks.getIsLatter(),
                tasks.isShowInFunnel());

        // Body creation is deferred through BubbleTask to the render thread, so the world is not
        // changed while a step may be running.
        Gdx.app.postRunnable(BubbleTask.create(this, worker));

        // Kept as a float, unlike spacing, so the next comparison uses the exact diameter.
        lastSpacing = (radius + baseRadius) * 2;
    }

    /**
     * Entry point for BubbleTask, which runs it on the render thread.
     */
    void queueBubble(Tasks tasks) {
        this.createBubble(tasks);

    }

    private void createBubble(Tasks worker) {
        float radius = worker.getRadius();

        // The radius is clamped to [baseRadius, (baseRadius + 50) * density]. With baseRadius
        // 139.1 and density 2 the upper bound is 378.2, so a preset of 139 + 40 = 179 is kept,
        // while 139 + 0 is raised to 139.1.
        if (radius < baseRadius) radius = baseRadius;
        if (radius > (baseRadius + 50f) * Gdx.graphics.getDensity()) radius = (baseRadius + 50f) * Gdx.graphics.getDensity();

        String color = worker.getColor();

        // Strips '#', quotes and backslashes so BubbleActor's Color.valueOf gets bare hex;
        // "#B14DD1" becomes "B14DD1".
        color = color.replace("#", "").replace("\"", "").replace("\\", "");

        // Anything shorter than six characters after stripping falls back to grey DADADA.
        if (color.length() < 6) {
            color = "DADADA";
        }

        worker.setColor(color);

        FixtureDef fixtureDef = new FixtureDef();

        CircleShape dynamicCircle = new CircleShape();
        // The physics radius is the clamped pixel radius times worldScale, matching the 0.02 scale
        // BubbleActor draws with.
        dynamicCircle.setRadius(radius * worldScale);
        fixtureDef.shape = dynamicCircle;
        fixtureDef.density = 2.5f;
        fixtureDef.restitution = 0f;
        fixtureDef.friction = 0f;

        BodyDef boxBodyDef = new BodyDef();

        boxBodyDef.type = BodyDef.BodyType.DynamicBody;
        boxBodyDef.angularVelocity = 0f;
        // With rotation fixed and bullet mode on, bubbles never spin, and fast ones get continuous
        // collision against the edges.
        boxBodyDef.fixedRotation = true;
        boxBodyDef.bullet = true;
        boxBodyDef.position.x = worker.getX() * worldScale;
        boxBodyDef.position.y = worker.getY() * worldScale;

        Body circleBody = world.createBody(boxBodyDef);

        BubbleActor actor = new BubbleActor(this, color, radius);

        circleBody.createFixture(fixtureDef);
        // render casts this user data back to BubbleActor to position and draw it, so it has to
        // stay a BubbleActor.
        circleBody.setUserData(actor);

        dynamicCircle.dispose();

        //Store the clamped radius on the task
        worker.setRadius(radius);

        // The entry joins actors only now, so render draws this bubble from the next frame on.
        actors.add(TaskMapper.toBubbleWithoutTitle(worker, circleBody));
    }

    @Override
    public void clearScreen() {
        super.clearScreen();
        // The Box2D world is freed after the base cleanup; render and addTask use the world, so
        // they must not run after this.
        world.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        //1st
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        // The camera is centred on the screen size in world units and zoomed by 1/50, so the view
        // spans width / 50 units, the space bodies live in; 1080 pixels show 21.6 units centred at
        // 10.8.
        camera.position.x = width * worldScale / 2;
        camera.position.y = height * worldScale / 2;
        camera.zoom = (1 / 50f);
        camera.update();

        //2nd
        worldViewport.update(width, height);

        // From here on uiBatch draws in world units, which BubbleActor's shapes rely on; a render
        // before the first resize would use the default projection.
        uiBatch.setProjectionMatrix(camera.combined);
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
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Every input callback here returns false, so this screen consumes no key, touch or scroll
     * event.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
