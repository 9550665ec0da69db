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
import debug.log.Logger;

/**
 * Physics screen where task bubbles fall under tilt-driven gravity into a funnel-shaped floor.
 */
public class WorldScreen extends BaseScreen {
    private final int velocityIterations = 8;
    private final int positionIterations = 3;
    private final float worldScale = 1 / 50f;
    float baseRadius;
    private Body groundBody;
    private com.badlogic.gdx.graphics.g2d.k textureAtlas;
    private Array<Body> bodies;
    private Array<Bubble> actors;
    private com.badlogic.gdx.utils.b.c_2 viewport3;
    ShapeRenderer shapeRenderer;
    private World world3;

    private int offsetY = 0, offsetX = 0;
    private float lastSpacing = 0;

    private float zoom;

    @Override
    public void render(float delta) {
        Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.g.glClearColor(1f, 1, 1, 1);

        world3.a(bodies);

        // Each bubble gets its own begin and end on the batch, so its shape-renderer passes happen
        // between them. A failure on one bubble is logged and the loop goes on to the next.
        for (int i = 0; i < actors.b; i++) {
            uiBatch.f();

            try {
                ((BubbleActor) actors.a(i).getBody().f()).a(actors.a(i).getBody().a().d, actors.a(i).getBody().a().e);

                actors.a(i).setSpeed(actors.a(i).getBody().a().d);
                actors.a(i).setDelay(actors.a(i).getBody().a().e);

                ((BubbleActor) actors.a(i).getBody().f()).a(uiBatch, 0);
            } catch (Exception e) {
                Logger.b("Exception in render  = " + e);
            }

            uiBatch.g();
        }

        //If the tilt is more than + or - 0.3 then apply gravity using the input values, else apply gravity straight down.
        if (Gdx.d.b() < -0.3 || Gdx.d.b() > 0.3)
            world3.setGravity(new Vector2(Gdx.d.a() * (-Gdx.b.d() * 5), Gdx.d.b() * (-Gdx.b.d() * 5)));
        else
            world3.setGravity(new Vector2(Gdx.d.a() * (-Gdx.b.d() * 5), -8 * Gdx.b.d() * 1.5f));

        try {
            world3.step(delta, velocityIterations, positionIterations);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.b("Exception in render world  = " + e);
        }
    }

    @Override
    public void d_() {
        /* Init collections and lists */
        bodies = new Array<>();
        actors = new Array<>();

        // Base radius comes from the funnel gap. For width 1000: (606.06 - 400) / 1.6, about
        // 128.8.
        baseRadius = (((screenWidth / 1.65f) - (screenWidth / 2.5f)) / 1.6f);

        textureAtlas = new com.badlogic.gdx.graphics.g2d.k();

        uiBatch = new com.badlogic.gdx.graphics.g2d.l();
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        //1st
        camera = new com.badlogic.gdx.graphics.k();
        viewport = new com.badlogic.gdx.graphics.l();

        //2nd
        viewport3 = new com.badlogic.gdx.utils.b.a_2(screenWidth, screenHeight, viewport);

        viewport3.a();

        // Initial gravity is straight down, scaled by the device density value.
        world3 = new World(new Vector2(0, -8 * Gdx.b.d() * 2.5f), false);

        world = new com.badlogic.gdx.physics.box2d.c_2();

        world3.a(false);

        BodyDef floorBdef = new BodyDef();

        groundBody = world3.createBody(floorBdef);
        FixtureDef floorFixDef = new FixtureDef();

        //left
        createEdge(new Vector2(0, screenHeight / 8f), new Vector2(0, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //right
        createEdge(new Vector2(screenWidth, screenHeight / 8f), new Vector2(screenWidth, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //top
        createEdge(new Vector2(0, screenHeight * 3), new Vector2(screenWidth, screenHeight * 3), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        //bottom
        createEdge(new Vector2(0, screenHeight / 8f), new Vector2(screenWidth / 2.5f, screenHeight / 44), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        // The two bottom edges slope down toward a gap between width/2.5 and width/1.65, forming
        // the funnel.
        createEdge(new Vector2(screenWidth / 1.65f, screenHeight / 44), new Vector2(screenWidth, screenHeight / 8f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);

        // --Add border
        createEdge(new Vector2(screenWidth / 2.5f, screenHeight / 44), new Vector2(screenWidth / 2.5f, 0.0f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);
        // Short vertical walls below the gap edges form the funnel spout.
        createEdge(new Vector2(screenWidth / 1.65f, screenHeight / 44), new Vector2(screenWidth / 1.65f, 0.0f), 1f, 0.2f, 0.8f, floorBdef, floorFixDef);

        // Seeds eight placeholder bubbles. Each radius passed here is added to baseRadius during
        // layout.
        addTask(new Tasks(-1, "", 0, "#B14DD1", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 5, "#005FA4", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#00A47B", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#EE603B", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 10, "#007871", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 35, "#444D82", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 25, "#D93833", 0, 0, 0, 0, true));
        addTask(new Tasks(-1, "", 40, "#EABE00", 0, 0, 0, 0, true));
    }

    private void createEdge(Vector2 start, Vector2 end,
                            float bounciness, float friction, float density,
                            BodyDef bDef, FixtureDef fixDef) {

        // The same BodyDef and FixtureDef are reused for every edge, so each call overwrites their
        // fields before creating a body.
        bDef.a = BodyDef.BodyType.StaticBody;

        EdgeShape groundBox = new EdgeShape();

        // Pixel coordinates are converted to physics units (1/50).
        groundBox.set(start.d * worldScale, start.e * worldScale, end.d * worldScale, end.e * worldScale);

        fixDef.a = groundBox;

        fixDef.d = bounciness;
        fixDef.b = 0;
        fixDef.c = 0;
        world3.createBody(bDef).createFixture(fixDef);
    }

    public void addTask(final Tasks tasks) {
        zoom = Gdx.b.d() * (screenWidth / screenHeight);

        float radius = tasks.getRadius();

        if (radius < 0) {
            radius = 0;
        }

        // The cast binds before the multiply, so the sum is truncated before doubling. For 128.8 +
        // 5 the result is 133 * 2 = 266.
        int spacing = (int) (baseRadius + radius) * 2;

        // Spacing never drops below the previous bubble's spacing, which keeps a smaller bubble
        // from overlapping a larger neighbour.
        if (!(spacing > lastSpacing))
            spacing = (int) lastSpacing;

        offsetX += spacing;

        if (offsetY > screenHeight - spacing) {
            offsetY -= spacing;
        }

        // Wraps to a new row when the next slot would pass the right edge.
        if (offsetX > (screenWidth - spacing)) {
            offsetX = 0;
            offsetY += spacing;
        }



        // Spawn position starts above the top of the screen so bubbles fall in.
        Tasks worker = new Tasks(tasks.getId(), tasks.getTitle(),
                (int) baseRadius + radius,
                tasks.getColor(),
                (spacing + offsetX),
                screenHeight + offsetY,
                tasks.getIsDone(),
                tasks.getIsLatter(),
                tasks.isShowInFunnel());

        // Body creation is posted to the render thread rather than run directly.
        Gdx.a.postRunnable(BubbleTask.create(this, worker));

        // Stores the untruncated spacing for the next call's comparison.
        lastSpacing = (radius + baseRadius) * 2;
    }

    void queueBubble(Tasks tasks) {
        this.createBubble(tasks);

    }

    private void createBubble(Tasks worker) {
        float radius = worker.getRadius();

        // Clamps the radius to at least baseRadius and at most (baseRadius + 50) times the density
        // value.
        if (radius < baseRadius) radius = baseRadius;
        if (radius > (baseRadius + 50f) * Gdx.b.d()) radius = (baseRadius + 50f) * Gdx.b.d();

        String color = worker.getColor();

        // Strips '#', quotes and backslashes so Color.valueOf gets bare hex. Anything shorter than
        // six characters falls back to grey.
        color = color.replace("#", "").replace("\"", "").replace("\\", "");

        if (color.length() < 6) {
            color = "DADADA";
        }

        worker.setColor(color);

        FixtureDef fixtureDef = new FixtureDef();

        CircleShape dynamicCircle = new CircleShape();
        dynamicCircle.setRadius(radius * worldScale);
        fixtureDef.a = dynamicCircle;
        fixtureDef.d = 2.5f;
        fixtureDef.c = 0f;
        fixtureDef.b = 0f;

        BodyDef boxBodyDef = new BodyDef();

        boxBodyDef.a = BodyDef.BodyType.DynamicBody;
        boxBodyDef.e = 0f;
        boxBodyDef.j = true;
        boxBodyDef.k = true;
        boxBodyDef.b.d = worker.getX() * worldScale;
        boxBodyDef.b.e = worker.getY() * worldScale;

        Body circleBody = world3.createBody(boxBodyDef);

        BubbleActor actor = new BubbleActor(this, color, radius);

        circleBody.createFixture(fixtureDef);
        circleBody.setUserData(actor);

        // The body has the fixture, so the shape can be released here.
        dynamicCircle.a();

        //Store the clamped radius on the task
        worker.setRadius(radius);

        actors.add(TaskMapper.toBubbleWithoutTitle(worker, circleBody));
    }

    @Override
    public void clearScreen() {
        super.clearScreen();
        world3.c();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        //1st
        camera.j = width;
        camera.k = height;
        camera.a.a = width * worldScale / 2;
        camera.a.b = height * worldScale / 2;
        // The camera zoom of 1/50 matches worldScale, so physics units fill the screen.
        camera.m = (1 / 50f);
        camera.a();

        //2nd
        viewport3.a(width, height);

        uiBatch.b(camera.f);
    }

    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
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
    public boolean c(int amount) {
        return false;
    }
}
