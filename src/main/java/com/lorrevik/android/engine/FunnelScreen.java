package com.lorrevik.android.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.q;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.util.TaskMapper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen showing task bubbles as Box2D circles that fall into a funnel; most state is static so
 * the Runnables and callers can reach the single live world.
 */
public class FunnelScreen extends BaseScreen implements com.badlogic.gdx.d.b_2 {

    static World world2;
    static com.badlogic.gdx.graphics.glutils.p shapeRenderer;
    public static float scale;
    public static com.badlogic.gdx.utils.a_2<BodyEntity> balls;
    public static float baseRadius;
    public static boolean gravityOff;
    static boolean cjkLocale;
    static int offsetY = 0;
    static int offsetX = 0;
    static float spawnStep = 0;
    static ArrayList<BodyEntity> pendingBalls = new ArrayList<>();
    EmptyInputProcessor inputListener = new EmptyInputProcessor() {
    };
    public static com.badlogic.gdx.graphics.g2d.b_2 font;
    protected com.badlogic.gdx.graphics.g2d.k sprite;
    protected Body groundBody;
    protected static Body hitBody = null;
    private com.badlogic.gdx.utils.b.c_2 viewport2;
    static com.badlogic.gdx.math.j touchPoint = new com.badlogic.gdx.math.j();
    protected MouseJoint mouseJoint = null;
    protected com.badlogic.gdx.math.i tempVector = new com.badlogic.gdx.math.i();
    com.badlogic.gdx.math.i dragVector = new com.badlogic.gdx.math.i();
    com.badlogic.gdx.physics.box2d.c_2 debugRenderer;
    com.badlogic.gdx.utils.a_2<Body> bodies;
    public LoadingScreen game;

    public FunnelScreen(LoadingScreen game) {
        d.a.a_2.a("Funnel");
        this.game = game;
    }

    @Override
    public void d_() {
        d.a.a_2.a("show");
        bodies = new com.badlogic.gdx.utils.a_2<>();
        balls = new com.badlogic.gdx.utils.a_2<>();

        com.badlogic.gdx.p gestures = new com.badlogic.gdx.p(stage, uiStage, new com.badlogic.gdx.d.a_2(this), inputListener);
        com.badlogic.gdx.h.d.a(gestures);
        com.badlogic.gdx.h.d.a(true);
        // Half the neck width scaled down: the neck spans screenWidth/2.5 to screenWidth/1.65, so
        // at 1000 px wide this is (606 - 400) / 1.6, about 129.
        baseRadius = (screenWidth / 1.65F - screenWidth / 2.5F) / 1.6F;
        cjkLocale = isCjkLocale();
        if (cjkLocale) {
            FontManager.getInstance().generateFont("");
            font = FontManager.getInstance().getFont();
        } else {
            FontManager.getInstance().loadDefaultFont();
            font = FontManager.getInstance().getFont();
        }
        sprite = new com.badlogic.gdx.graphics.g2d.k();
        uiBatch = new com.badlogic.gdx.graphics.g2d.l();
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.p();
        shapeRenderer.a(true);
        camera = new com.badlogic.gdx.graphics.k();
        viewport = new com.badlogic.gdx.graphics.l();
        viewport2 = new com.badlogic.gdx.utils.b.a_2(screenWidth, screenHeight, viewport);
        viewport2.a();
        // Gravity points down and grows with the density factor; the same vector is restored by
        // setGravityOff(false).
        world2 = new World(new com.badlogic.gdx.math.i(0.0F, -8.0F * com.badlogic.gdx.h.b.d() * 2.5F), false);
        debugRenderer = new com.badlogic.gdx.physics.box2d.c_2();
        world2.a(false);

        // The contact listener must be set before any bodies exist so that no contact is missed.
        world2.a(new FunnelContactListener(this));

        com.badlogic.gdx.physics.box2d.a_2 bdef = new com.badlogic.gdx.physics.box2d.a_2();
        groundBody = world2.a(bdef);
        com.badlogic.gdx.physics.box2d.i fdef = new com.badlogic.gdx.physics.box2d.i();

        // Side walls and ceiling
        addStaticEdge(new com.badlogic.gdx.math.i(0.0F, screenHeight / 8.0F), new com.badlogic.gdx.math.i(0.0F, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.i(screenWidth, screenHeight / 8.0F), new com.badlogic.gdx.math.i(screenWidth, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.i(0.0F, screenHeight * 3.0F), new com.badlogic.gdx.math.i(screenWidth, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // The two sloped edges form the funnel from the side walls down to the neck at
        // screenHeight/44.
        addStaticEdge(new com.badlogic.gdx.math.i(0.0F, screenHeight / 8.0F), new com.badlogic.gdx.math.i(screenWidth / 2.5F, screenHeight / 44.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.i(screenWidth / 1.65F, screenHeight / 44.0F), new com.badlogic.gdx.math.i(screenWidth, screenHeight / 8.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // Vertical neck walls run down to y = 0, so balls that pass through leave below the screen
        // and are culled in render.
        addStaticEdge(new com.badlogic.gdx.math.i(screenWidth / 2.5F, screenHeight / 44.0F), new com.badlogic.gdx.math.i(screenWidth / 2.5F, 0.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.i(screenWidth / 1.65F, screenHeight / 44.0F), new com.badlogic.gdx.math.i(screenWidth / 1.65F, 0.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // Spawn offsets from an earlier show are kept, but queued balls are dropped.
        pendingBalls.clear();

        game.listener.onReset();
    }

    private boolean isCjkLocale() {
        boolean res = false;
        // Takes the first two characters of the locale string; a locale string shorter than two
        // characters throws here.
        String currentLang = Locale.getDefault().toString().substring(0, 2);
        // These languages fall through to false like any other unlisted language; only zh, ko and
        // ja return true.
        if (currentLang.equals("ru") || currentLang.equals("kk") || currentLang.equals("uk") || currentLang.equals("uz") || currentLang.equals("ky") || currentLang.equals("be") || currentLang.equals("es")) {
            res = false;
        } else if (currentLang.equals("zh")) {
            res = true;
        } else if (currentLang.equals("ko") || currentLang.equals("ja")) {
            res = true;
        }
        return res;
    }

    /**
     * Renames only the first ball whose timestamp equals oldId; returns false when nothing
     * matches.
     */
    public static boolean changeId(long oldId, long newId) {
        d.a.a_2.a("Change ID");
        try {
            for (int position = 0; position < balls.b; position++) {
                if (balls.a(position).getTimestamp() == oldId) {
                    balls.a(position).setTimestamp(newId);
                    d.a.a_2.a("change old id = " + oldId + " to new id = " + newId);
                    return true;
                }
            }
        } catch (Exception e) {
            d.a.a_2.b("Exception in changeId oldId = " + oldId + " newId = " + newId);
        }
        return false;
    }

    /**
     * Tasks whose saved position is inside the funnel area are put back where they were; all
     * others are dropped from above the screen in a row that wraps.
     */
    public static void placeTask(final Tasks task, final int replace) {
        scale = com.badlogic.gdx.h.b.d() * (screenWidth / screenHeight);
        float radius = task.getRadius();
        if (radius < 0)
            radius = 0;
        // The cast applies to baseRadius + radius before the doubling, so the fraction is lost
        // first.
        int petHeight = (int) (baseRadius + radius) * 2;
        // A slot never shrinks below the size of the previous dropped ball, so neighbours do not
        // overlap.
        if (!(petHeight > spawnStep))
            petHeight = (int) spawnStep;
        float x = task.getX();
        float y = task.getY();
        // Valid saved positions are strictly inside the width and below 2.5 screen heights.
        if (x > 0 && x < screenWidth && y > 0 && y < screenHeight * 2.5f) {
            Tasks task2 = new Tasks(task.getId(), task.getTitle(), (int) baseRadius + radius, task.getColor(), x, y, task.getIsDone(), task.getIsLatter(), task.isShowInFunnel());
            // Body creation is posted to the render thread, because the Box2D world must not
            // change mid-step.
            com.badlogic.gdx.h.a.a(PlaceBallRunnable.create(task2, replace));
        } else {

            offsetX += petHeight;
            // Once rows climb near the top, the row height is pulled back down a step.
            if (offsetY > screenHeight - petHeight)
                offsetY -= petHeight;
            // When the row passes the right edge, wrap to x = 0 and start a new row one slot
            // higher.
            if (offsetX > screenWidth - petHeight) {
                offsetX = 0;
                offsetY += petHeight;
            }
            Tasks task2 = new Tasks(task.getId(), task.getTitle(), (int) baseRadius + radius, task.getColor(), offsetX + petHeight, screenHeight + offsetY, task.getIsDone(), task.getIsLatter(), task.isShowInFunnel());
            com.badlogic.gdx.h.a.a(DropBallRunnable.create(task2, replace));
            spawnStep = (radius + baseRadius) * 2;
        }
    }

    static void spawnBall(final Tasks t, int replace) {
        createBall(t, replace);
    }

    static void respawnBall(Tasks task, int replace) {
        createBall(task, replace);
    }

    /**
     * Matches on absolute timestamp values, so a negated id still finds its ball. It only marks
     * the ball; render destroys it after the next step.
     */
    public static boolean removeBall(long timeStamp) {
        try {
            for (int position = 0; position < balls.b; position++) {
                if (Math.abs(balls.a(position).getTimestamp()) == Math.abs(timeStamp)) {
                    d.a.a_2.a("REMOVE BALL FROM BOX2D = " + timeStamp);
                    balls.a(position).setActive(true);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.a.a_2.b("Exception in removeBall = " + e);
        }
        return false;
    }

    /**
     * Builds a ball body for the task, replacing any existing ball with the same id.
     */
    private static void createBall(Tasks task, int replace) {
        String bubbleTitle = task.getTitle();
        d.a.a_2.a("title to add = " + bubbleTitle);
        d.a.a_2.a("taskBalls.size before = " + balls.b);
        // Generate new glyph layouts for new bubble.
        if (cjkLocale) {
            // The CJK font is regenerated per title so that its glyphs exist for the new text.
            FontManager.getInstance().generateFont(bubbleTitle);
            font = FontManager.getInstance().getFont();
        }
        float taskRadius = task.getRadius();
        // Radius is clamped to [baseRadius, (baseRadius + 50) * density].
        if (taskRadius < baseRadius) {
            d.a.a_2.a("radius less = " + taskRadius);
            taskRadius = baseRadius;
        }
        if (taskRadius > (baseRadius + 50) * com.badlogic.gdx.h.b.d()) {
            d.a.a_2.a("radius bigger = " + taskRadius);
            taskRadius = (baseRadius + 50) * com.badlogic.gdx.h.b.d();
        }
        // Strips '#', quotes and backslashes from the color; anything shorter than six characters
        // becomes grey DADADA.
        String color = task.getColor().replace("#", "").replace("\"", "").replace("\\", "");
        if (color.length() < 6) {
            color = "DADADA";
        }
        task.setColor(color);

        // Create a fixture definition to apply our shape to
        final com.badlogic.gdx.physics.box2d.i fixtureDef = new com.badlogic.gdx.physics.box2d.i();
        final CircleShape fixtureShape = new CircleShape();
        // 0.02 is the pixels-to-metres factor used throughout; a 100 px radius becomes 2 m.
        fixtureShape.a(0.02F * taskRadius);
        fixtureDef.a = fixtureShape;
        fixtureDef.d = 2.5f;
        fixtureDef.c = 0;
        fixtureDef.b = 0f;

        float speed;
        float delay;

        boolean hasTask = false;
        int taskPosition = -1;
        // No break, so with duplicate ids the last match wins.
        for (int position = 0; position < balls.b; position++) {
            if (balls.a(position).getTimestamp() == task.getId()) {
                d.a.a_2.a("task already in funnel");
                hasTask = true;
                taskPosition = position;
            }
        }
        // With replace == 1 and no match, taskPosition stays -1 and this removal call receives -1.
        if (replace == 1) {
            balls.b(taskPosition);
            hasTask = false;
        }

        // Create a body definition and apply it to our body
        final com.badlogic.gdx.physics.box2d.a_2 boddef = new com.badlogic.gdx.physics.box2d.a_2();
        boddef.a = com.badlogic.gdx.physics.box2d.b_2.DynamicBody;

        boddef.e = 0.0f;
        boddef.j = true;
        boddef.k = true;
        // A reused ball keeps its current world position; a position outside the walls falls back
        // to the middle, two screen heights up.
        if (hasTask) {
            speed = balls.a(taskPosition).getBody().a().d;
            delay = balls.a(taskPosition).getBody().a().e;
            if (speed < 0 || speed > screenWidth || delay < 0 || delay > screenHeight * 3.0F) {
                speed = screenWidth / 2.0F;
                delay = screenHeight * 2.0F;
            }
            boddef.b.d = speed;
            boddef.b.e = delay;
            // The old body is destroyed only after its position has been read.
            world2.a(balls.a(taskPosition).getBody());
        } else {
            boddef.b.d = task.getX() * 0.02f;
            boddef.b.e = task.getY() * 0.02f;
        }
        Body body = world2.a(boddef);
        CircleActor bubble = new CircleActor(color, taskRadius);
        body.a(fixtureDef);
        body.a(bubble);
        fixtureShape.a();
        task.setRadius(taskRadius);
        // A new ball is appended; a reused one takes over its old slot, so its index stays the
        // same.
        if (!hasTask)
            balls.a(TaskMapper.toBubbleShrinkingTitle(task, body));
        else
            balls.a(taskPosition, TaskMapper.toBubbleShrinkingTitle(task, body));
    }

    public static void scheduleUpdate(final Tasks task) {
        com.badlogic.gdx.h.a.a(UpdateBallRunnable.create(task));
    }

    /**
     * A missing id does nothing. The new body is far heavier (density 5000 against 2.5) and
     * radius-sized to the neck.
     */
    static void updateBall(final Tasks task) {
        // Replace the ball's body with a new heavy one and push it towards the nearer side.
        int taskPosition = -1;
        for (int position = 0; position < balls.b; position++) {
            if (balls.a(position).getTimestamp() == task.getId()) {
                taskPosition = position;
            }
        }
        if (taskPosition != -1) {
            Body body = balls.a(taskPosition).getBody();
            com.badlogic.gdx.physics.box2d.a_2 ballDef = new com.badlogic.gdx.physics.box2d.a_2();
            ballDef.b.d = body.a().d;
            ballDef.b.e = body.a().e;
            float x = body.a().d;
            float y = body.a().e;

            ballDef.a = com.badlogic.gdx.physics.box2d.b_2.DynamicBody;

            ballDef.e = 0.0f;
            ballDef.j = true;
            ballDef.k = true;

            world2.a(body);
            body = world2.a(ballDef);
            scale = com.badlogic.gdx.h.b.d() * (screenWidth / screenHeight);
            // About half the neck width minus a small margin: at 1000 px, (int)(606 - 400 - 0.2) /
            // 2 = 102.
            float radius = (int) (screenWidth / 1.65F - screenWidth / 2.5F - 0.19999999F) / 2;
            // Create a fixture definition to apply our shape to
            final com.badlogic.gdx.physics.box2d.i fixtureDef = new com.badlogic.gdx.physics.box2d.i();
            final CircleShape fixtureShape = new CircleShape();
            fixtureShape.a(0.02F * radius);
            fixtureDef.a = fixtureShape;
            fixtureDef.d = 5000f;
            fixtureDef.c = 0;
            fixtureDef.b = 0f;

            CircleActor bubble = new CircleActor(task.getColor(), radius);
            body.a(bubble);
            body.a(fixtureDef);
            final com.badlogic.gdx.math.i velocity1;
            // Balls above the funnel slope are pushed toward the nearer side wall at unit
            // direction times 10; balls lower down or exactly at centre get no push.
            if (x > screenWidth / 2.0F && y > screenHeight / 8.0F + baseRadius) {
                velocity1 = new com.badlogic.gdx.math.i(screenWidth, ballDef.b.e);
                velocity1.b(body.a());
                velocity1.b();
                body.a(velocity1.a(10f));
            } else if (x < screenWidth / 2.0F && y > screenHeight / 8.0F + baseRadius) {
                velocity1 = new com.badlogic.gdx.math.i(0, ballDef.b.e);
                velocity1.b(body.a());
                velocity1.b();
                body.a(velocity1.a(10f));
            }

            fixtureShape.a();
            balls.a(taskPosition, TaskMapper.toBubbleWithoutTitle(task, body));
        }
    }

    /**
     * Adds one static edge, scaled to metres. The passed friction and restitution are not used;
     * both are set to 0 here.
     */
    private void addStaticEdge(com.badlogic.gdx.math.i vector2, com.badlogic.gdx.math.i vector3, float density, float friction, float restitution, com.badlogic.gdx.physics.box2d.a_2 bdef, com.badlogic.gdx.physics.box2d.i fdef) {
        // bdef is shared and left set to StaticBody after this call.
        bdef.a = com.badlogic.gdx.physics.box2d.b_2.StaticBody;
        EdgeShape shape = new EdgeShape();
        shape.a(vector2.d * 0.02f, vector2.e * 0.02f, vector3.d * 0.02f, vector3.e * 0.02f);
        fdef.a = shape; // Add stripe of ground
        fdef.d = density;
        fdef.b = 0.0f;
        fdef.c = 0.0f;
        Body ground = world2.a(bdef);
        ground.a(fdef);
    }

    /**
     * Turning gravity on again resets it to the default downward vector; render then tilts it each
     * frame.
     */
    public static void setGravityOff(boolean gravityOff) {
        if (gravityOff) {
            FunnelScreen.gravityOff = gravityOff;
        } else {
            FunnelScreen.gravityOff = gravityOff;
            world2.a(new com.badlogic.gdx.math.i(0.0F, -8.0F * com.badlogic.gdx.h.b.d() * 2.5F));
        }
    }

    @Override
    public void a() {
        super.a();
        d.a.a_2.a("dispose");
        debugRenderer.c();
        world2.c();
        FontManager.getInstance().dispose();
        uiStage.c();
        stage.c();
    }

    @Override
    public void a(float renderDelta) {
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.h.g.glClear(16384);
        com.badlogic.gdx.h.g.glClearColor(1, 1, 1, 1);
        // Fill bodies one shot to fill 1 time for iteration.
        world2.a(bodies);
        // Draw top layer with bubble info
        for (int i = 0; i < balls.b; i++) {
            uiBatch.f();
            try {
                CircleActor actor = (CircleActor) balls.a(i).getBody().f();
                // The actor position and the cached speed/delay track the body centre in metres;
                // the cleanup and onTaskMoved read those cached values.
                actor.a(balls.a(i).getBody().a().d, balls.a(i).getBody().a().e);
                balls.a(i).setSpeed(balls.a(i).getBody().a().d);
                balls.a(i).setDelay(balls.a(i).getBody().a().e);
                actor.a(uiBatch, 0);
            } catch (Exception e) {
                d.a.a_2.b("Exception in render  = " + e);
            }

            uiBatch.g();
            uiBatch.f();
            // Draw font
            try {
                // The label is centred using the ball's angle and depth values as its width and
                // height.
                font.a(uiBatch, balls.a(i).getLabel(), (balls.a(i).getBody().a().d - balls.a(i).getAngle() / 2.0F), (balls.a(i).getBody().a().e + balls.a(i).getDepth() / 2.0F), balls.a(i).getAngle(), 1, true);
            } catch (Exception e) {
                e.printStackTrace();
                d.a.a_2.b("Exception in render fonts  = " + e);
            }
            uiBatch.g();
        }
        uiBatch.f();
        // Draw funnel bounds
        com.badlogic.gdx.graphics.g2d.k leftSprite = new com.badlogic.gdx.graphics.g2d.k(Assets.findRegion("left"));
        leftSprite.b(0, 0);
        leftSprite.a(screenWidth / 2.5F * 0.02F, screenHeight / 8.0F * 0.02F);
        leftSprite.d(leftSprite.b() / 2, leftSprite.c() / 2);
        leftSprite.a(uiBatch);
        com.badlogic.gdx.graphics.g2d.k rightSprite = new com.badlogic.gdx.graphics.g2d.k(Assets.findRegion("right"));
        rightSprite.b(screenWidth / 1.65F * 0.02F, 0);
        rightSprite.a(screenWidth / 2.5F * 0.02F, screenHeight / 8.0F * 0.02F);
        rightSprite.d(rightSprite.b() / 2, rightSprite.c() / 2);
        rightSprite.a(uiBatch);
        uiBatch.g();

        if (!gravityOff) {
            // Strong vertical tilt drives both gravity axes from the accelerometer; otherwise x
            // follows the tilt and y stays at a fixed pull down.
            if (com.badlogic.gdx.h.d.b() < -0.3 || com.badlogic.gdx.h.d.b() > 0.3) {
                world2.a(new com.badlogic.gdx.math.i(com.badlogic.gdx.h.d.a() * (-com.badlogic.gdx.h.b.d() * 5), com.badlogic.gdx.h.d.b() * (-com.badlogic.gdx.h.b.d() * 5)));
            } else {
                world2.a(new com.badlogic.gdx.math.i((com.badlogic.gdx.h.d.a() * (-com.badlogic.gdx.h.b.d() * 5)), (-8 * com.badlogic.gdx.h.b.d() * 1.5f)));
            }
        }
        try {
            // The world step runs after drawing, so what is shown lags one step behind the
            // simulation.
            world2.a(renderDelta, 8, 3);
        } catch (Exception e) {
            e.printStackTrace();
            d.a.a_2.b("Exception in render world  = " + e);
        }

        // Clean-up for bubbles.
        for (int i = 0; i < balls.b; i++) {
            // Cached centres are in metres but are compared with pixel bounds here.
            if ((balls.a(i).getSpeed() < 0 || (balls.a(i).getSpeed() > (screenWidth)) || (balls.a(i).getDelay() < 0 || (balls.a(i).getDelay() > (screenHeight * 3.0F))))
                    && !balls.a(i).isVisible()) {
                d.a.a_2.a("TASK IS BEYOND EDGES");
                balls.a(i).setSpeed(0);
                balls.a(i).setDelay(0);
                placeTask(TaskMapper.toTask(balls.a(i)), 1);
            }
            // Balls whose centre has fallen below y = 0 by more than the weight scale are
            // destroyed. Removing by index while i advances skips the next ball.
            if (balls.a(i).isVisible() && balls.a(i).getDelay() < (0 - balls.a(i).getWeight() * 0.02f) && balls.a(i).getBody() != null) {
                world2.a(balls.a(i).getBody());
                balls.b(i);
            }
        }
        // Balls flagged by removeBall are destroyed here, outside the world step.
        for (int i = 0; i < balls.b; i++) {
            if (balls.a(i).isActive()) {
                world2.a(balls.a(i).getBody());
                balls.b(i);
            }
        }
    }

    @Override
    public void a_(int width, int height) {
        super.a_(width, height);
        camera.j = width;
        camera.k = height;
        //The meters value is just a scaling factor that controles how big the world is
        camera.a.a = (width * 0.02f) / 2;
        camera.a.b = (height * 0.02f) / 2;
        camera.m = 0.02f;
        camera.a();
        viewport2.a(width, height);
        uiBatch.b(camera.f);
    }

    @Override
    public boolean a(float screenX, float screenY, int pointer, int button) {
        camera.a(touchPoint.a(screenX, screenY, 0));
        hitBody = null;
        // A tiny box query at the touch point; queryCallback stores the dynamic body hit in
        // hitBody.
        world2.a(queryCallback, touchPoint.a - 0.0001f, touchPoint.b - 0.0001f, touchPoint.a + 0.0001f, touchPoint.b + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;

        for (int i = 0; i < balls.b; i++) {
            // Touches on visible balls never start a drag.
            if (balls.a(i).isVisible() && balls.a(i).getBody() == hitBody)
                return false;
        }
        if ((hitBody == null || hitBody.c() != com.badlogic.gdx.physics.box2d.b_2.KinematicBody) && hitBody != null && mouseJoint == null) {
            com.badlogic.gdx.physics.box2d.joints.i jointDef = new com.badlogic.gdx.physics.box2d.joints.i();
            jointDef.b = groundBody;
            jointDef.c = hitBody;
            jointDef.d = true;
            jointDef.e.a(touchPoint.a, touchPoint.b);
            // Max force scales with gravity, density and body mass, so heavy balls can still be
            // dragged.
            jointDef.f = world2.a().e * -25.0F * com.badlogic.gdx.h.b.d() * hitBody.b();
            mouseJoint = (MouseJoint) world2.a(jointDef);
            // Wakes the body so that the joint moves it at once.
            hitBody.a(true);
        }
        return false;
    }

    @Override
    public boolean b(float screenX, float screenY, int pointer, int button) {
        camera.a(touchPoint.a(screenX, screenY, 0));
        hitBody = null;
        world2.a(queryCallback, touchPoint.a - 0.0001f, touchPoint.b - 0.0001f, touchPoint.a + 0.0001f, touchPoint.b + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;
        for (int i = 0; i < balls.b; i++) {
            if (balls.a(i).isVisible() && balls.a(i).getBody() == hitBody) {
                d.a.a_2.b("task done tapped");
                return false;
            }
        }

        if ((hitBody == null || hitBody.c() != com.badlogic.gdx.physics.box2d.b_2.KinematicBody) && hitBody != null) {
            for (int i = 0; i < balls.b; i++) {
                if (balls.a(i).getBody().equals(hitBody)) {
                    game.listener.onTaskSelected(balls.a(i).getTimestamp());
                    d.a.a_2.a("task tapped id = " + balls.a(i).getTimestamp());
                }
            }
        }
        return false;
    }

    @Override
    public boolean a(float x, float y) {
        boolean handled = false;
        camera.a(touchPoint.a(x, y, 0));
        hitBody = null;
        world2.a(queryCallback, touchPoint.a - 0.0001f, touchPoint.b - 0.0001f, touchPoint.a + 0.0001f, touchPoint.b + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;
        for (int i = 0; i < balls.b; i++) {
            if (balls.a(i).isVisible() && balls.a(i).getBody() == hitBody)
                return handled;
        }

        // Returns true even when nothing was hit; a hit also vibrates for 100 ms and reports the
        // ball's cached position.
        if ((hitBody == null || hitBody.c() != com.badlogic.gdx.physics.box2d.b_2.KinematicBody)) {
            if (hitBody != null) {
                for (int i = 0; i < balls.b; i++) {
                    if (balls.a(i).getBody().equals(hitBody)) {
                        com.badlogic.gdx.h.d.b(100);
                        game.listener.onTaskMoved(balls.a(i).getTimestamp(), balls.a(i).getSpeed(), balls.a(i).getDelay());
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean a(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean a(float x, float y, float deltaX, float deltaY) {
        if (mouseJoint != null) {
            camera.a(touchPoint.a(x, y, 0));
            mouseJoint.a(dragVector.a(touchPoint.a, touchPoint.b));
        }
        return false;
    }

    @Override
    public boolean c(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean a(com.badlogic.gdx.math.i initialPointer1, com.badlogic.gdx.math.i initialPointer2, com.badlogic.gdx.math.i pointer1, com.badlogic.gdx.math.i pointer2) {
        return false;
    }

    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        // Back key
        if (keycode == 4) {
            a();
        }
        return false;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        // Releasing the touch destroys the drag joint so the ball falls freely again.
        if (mouseJoint != null) {
            world2.a(mouseJoint);
            mouseJoint = null;
        }
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }

    static q queryCallback = new q() {
        @Override
        public boolean a(com.badlogic.gdx.physics.box2d.Fixture fixture) {
            // ignore static bodies such as the funnel walls
            if (fixture.b().c() == com.badlogic.gdx.physics.box2d.b_2.StaticBody) return true;
            // if the hit point is inside the fixture of the body we hit
            if (fixture.a(touchPoint.a, touchPoint.b)) {
                hitBody = fixture.b();
                return false;
            } else
                return true;
        }
    };
}
