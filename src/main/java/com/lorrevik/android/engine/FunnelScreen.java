package com.lorrevik.android.engine;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.util.TaskMapper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen showing task bubbles as Box2D circles that fall into a funnel; most state is static so
 * the Runnables and callers can reach the single live world.
 */
public class FunnelScreen extends BaseScreen implements com.badlogic.gdx.input.GestureDetector.GestureListener {

    static World world;
    static com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    public static float scale;
    public static com.badlogic.gdx.utils.Array<BodyEntity> balls;
    public static float baseRadius;
    public static boolean gravityOff;
    static boolean cjkLocale;
    static int offsetY = 0;
    static int offsetX = 0;
    static float spawnStep = 0;
    static ArrayList<BodyEntity> pendingBalls = new ArrayList<>();
    EmptyInputProcessor inputListener = new MouseJointReleaseProcessor(this) {
    };
    public static com.badlogic.gdx.graphics.g2d.BitmapFont font;
    protected com.badlogic.gdx.graphics.g2d.Sprite sprite;
    protected Body groundBody;
    protected static Body hitBody = null;
    private com.badlogic.gdx.utils.viewport.Viewport worldViewport;
    static com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3();
    protected MouseJoint mouseJoint = null;
    protected com.badlogic.gdx.math.Vector2 tempVector = new com.badlogic.gdx.math.Vector2();
    com.badlogic.gdx.math.Vector2 dragVector = new com.badlogic.gdx.math.Vector2();
    com.badlogic.gdx.utils.Array<Body> bodies;
    public LoadingScreen game;

    public FunnelScreen(LoadingScreen game) {
        timber.log.Timber.d("Funnel");
        this.game = game;
    }

    @Override
    public void show() {
        timber.log.Timber.d("show");
        bodies = new com.badlogic.gdx.utils.Array<>();
        balls = new com.badlogic.gdx.utils.Array<>();

        com.badlogic.gdx.InputMultiplexer gestures = new com.badlogic.gdx.InputMultiplexer(stage, uiStage, new com.badlogic.gdx.input.GestureDetector(this), inputListener);
        com.badlogic.gdx.Gdx.input.setInputProcessor(gestures);
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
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
        sprite = new com.badlogic.gdx.graphics.g2d.Sprite();
        uiBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        viewportCamera = new com.badlogic.gdx.graphics.PerspectiveCamera();
        worldViewport = new com.badlogic.gdx.utils.viewport.FitViewport(screenWidth, screenHeight, viewportCamera);
        worldViewport.apply();
        // Gravity points down and grows with the density factor; the same vector is restored by
        // setGravityOff(false).
        world = new World(new com.badlogic.gdx.math.Vector2(0.0F, -8.0F * com.badlogic.gdx.Gdx.graphics.getDensity() * 2.5F), false);
        debugRenderer = new com.badlogic.gdx.physics.box2d.Box2DDebugRenderer();
        world.setWarmStarting(false);

        // The contact listener must be set before any bodies exist so that no contact is missed.
        world.setContactListener(new FunnelContactListener(this));

        com.badlogic.gdx.physics.box2d.BodyDef bdef = new com.badlogic.gdx.physics.box2d.BodyDef();
        groundBody = world.createBody(bdef);
        com.badlogic.gdx.physics.box2d.FixtureDef fdef = new com.badlogic.gdx.physics.box2d.FixtureDef();

        // Side walls and ceiling
        addStaticEdge(new com.badlogic.gdx.math.Vector2(0.0F, screenHeight / 8.0F), new com.badlogic.gdx.math.Vector2(0.0F, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.Vector2(screenWidth, screenHeight / 8.0F), new com.badlogic.gdx.math.Vector2(screenWidth, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.Vector2(0.0F, screenHeight * 3.0F), new com.badlogic.gdx.math.Vector2(screenWidth, screenHeight * 3.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // The two sloped edges form the funnel from the side walls down to the neck at
        // screenHeight/44.
        addStaticEdge(new com.badlogic.gdx.math.Vector2(0.0F, screenHeight / 8.0F), new com.badlogic.gdx.math.Vector2(screenWidth / 2.5F, screenHeight / 44.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.Vector2(screenWidth / 1.65F, screenHeight / 44.0F), new com.badlogic.gdx.math.Vector2(screenWidth, screenHeight / 8.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // Vertical neck walls run down to y = 0, so balls that pass through leave below the screen
        // and are culled in render.
        addStaticEdge(new com.badlogic.gdx.math.Vector2(screenWidth / 2.5F, screenHeight / 44.0F), new com.badlogic.gdx.math.Vector2(screenWidth / 2.5F, 0.0F), 1, 0.2f, 0.8f, bdef, fdef);
        addStaticEdge(new com.badlogic.gdx.math.Vector2(screenWidth / 1.65F, screenHeight / 44.0F), new com.badlogic.gdx.math.Vector2(screenWidth / 1.65F, 0.0F), 1, 0.2f, 0.8f, bdef, fdef);

        // Spawn offsets from an earlier show are kept, but queued balls are dropped.
        pendingBalls.clear();

        game.listener.onFunnelLoaded();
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
     * Renames only the first ball whose id equals oldId; returns false when nothing
     * matches.
     */
    public static boolean changeId(long oldId, long newId) {
        timber.log.Timber.d("Change ID");
        try {
            for (int position = 0; position < balls.size; position++) {
                if (balls.get(position).getId() == oldId) {
                    balls.get(position).setId(newId);
                    timber.log.Timber.d("change old id = " + oldId + " to new id = " + newId);
                    return true;
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e("Exception in changeId oldId = " + oldId + " newId = " + newId);
        }
        return false;
    }

    /**
     * Tasks whose saved position is inside the funnel area are put back where they were; all
     * others are dropped from above the screen in a row that wraps.
     */
    public static void placeTask(final Tasks task, final int replace) {
        scale = com.badlogic.gdx.Gdx.graphics.getDensity() * (screenWidth / screenHeight);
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
            com.badlogic.gdx.Gdx.app.postRunnable(PlaceBallRunnable.create(task2, replace));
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
            com.badlogic.gdx.Gdx.app.postRunnable(DropBallRunnable.create(task2, replace));
            spawnStep = (radius + baseRadius) * 2;
        }
    }

    static void placeBall(final Tasks t, int replace) {
        createBall(t, replace);
    }

    static void dropBall(Tasks task, int replace) {
        createBall(task, replace);
    }

    /**
     * Matches on absolute id values, so a negated id still finds its ball. It only marks
     * the ball; render destroys it after the next step.
     */
    public static boolean removeBall(long id) {
        try {
            for (int position = 0; position < balls.size; position++) {
                if (Math.abs(balls.get(position).getId()) == Math.abs(id)) {
                    timber.log.Timber.d("REMOVE BALL FROM BOX2D = " + id);
                    balls.get(position).setRemoved(true);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            timber.log.Timber.e("Exception in removeBall = " + e);
        }
        return false;
    }

    /**
     * Builds a ball body for the task, replacing any existing ball with the same id.
     */
    private static void createBall(Tasks task, int replace) {
        String bubbleTitle = task.getTitle();
        timber.log.Timber.d("title to add = " + bubbleTitle);
        timber.log.Timber.d("taskBalls.size before = " + balls.size);
        // Generate new glyph layouts for new bubble.
        if (cjkLocale) {
            // The CJK font is regenerated per title so that its glyphs exist for the new text.
            FontManager.getInstance().generateFont(bubbleTitle);
            font = FontManager.getInstance().getFont();
        }
        float taskRadius = task.getRadius();
        // Radius is clamped to [baseRadius, (baseRadius + 50) * density].
        if (taskRadius < baseRadius) {
            timber.log.Timber.d("radius less = " + taskRadius);
            taskRadius = baseRadius;
        }
        if (taskRadius > (baseRadius + 50) * com.badlogic.gdx.Gdx.graphics.getDensity()) {
            timber.log.Timber.d("radius bigger = " + taskRadius);
            taskRadius = (baseRadius + 50) * com.badlogic.gdx.Gdx.graphics.getDensity();
        }
        // Strips '#', quotes and backslashes from the color; anything shorter than six characters
        // becomes grey DADADA.
        String color = task.getColor().replace("#", "").replace("\"", "").replace("\\", "");
        if (color.length() < 6) {
            color = "DADADA";
        }
        task.setColor(color);

        // Create a fixture definition to apply our shape to
        final com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        final CircleShape fixtureShape = new CircleShape();
        // 0.02 is the pixels-to-metres factor used throughout; a 100 px radius becomes 2 m.
        fixtureShape.setRadius(0.02F * taskRadius);
        fixtureDef.shape = fixtureShape;
        fixtureDef.density = 2.5f;
        fixtureDef.restitution = 0;
        fixtureDef.friction = 0f;

        float x;
        float y;

        boolean hasTask = false;
        int taskPosition = -1;
        // No break, so with duplicate ids the last match wins.
        for (int position = 0; position < balls.size; position++) {
            if (balls.get(position).getId() == task.getId()) {
                timber.log.Timber.d("task already in funnel");
                hasTask = true;
                taskPosition = position;
            }
        }
        // With replace == 1 a matching ball is removed together with its body.
        if (replace == 1 && hasTask) {
            world.destroyBody(balls.get(taskPosition).getBody());
            balls.removeIndex(taskPosition);
            hasTask = false;
        }

        // Create a body definition and apply it to our body
        final com.badlogic.gdx.physics.box2d.BodyDef boddef = new com.badlogic.gdx.physics.box2d.BodyDef();
        boddef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

        boddef.angularVelocity = 0.0f;
        boddef.fixedRotation = true;
        boddef.bullet = true;
        // A reused ball keeps its current world position; a position outside the walls falls back
        // to the middle, two screen heights up.
        if (hasTask) {
            x = balls.get(taskPosition).getBody().getPosition().x;
            y = balls.get(taskPosition).getBody().getPosition().y;
            if (x < 0 || x > screenWidth * 0.02f || y < 0 || y > screenHeight * 3.0F * 0.02f) {
                x = screenWidth / 2.0F * 0.02f;
                y = screenHeight * 2.0F * 0.02f;
            }
            boddef.position.x = x;
            boddef.position.y = y;
            // The old body is destroyed only after its position has been read.
            world.destroyBody(balls.get(taskPosition).getBody());
        } else {
            boddef.position.x = task.getX() * 0.02f;
            boddef.position.y = task.getY() * 0.02f;
        }
        Body body = world.createBody(boddef);
        CircleActor bubble = new CircleActor(color, taskRadius);
        body.createFixture(fixtureDef);
        body.setUserData(bubble);
        fixtureShape.dispose();
        task.setRadius(taskRadius);
        // A new ball is appended; a reused one takes over its old slot, so its index stays the
        // same.
        if (!hasTask)
            balls.add(TaskMapper.toBubbleShrinkingTitle(task, body));
        else
            balls.set(taskPosition, TaskMapper.toBubbleShrinkingTitle(task, body));
    }

    public static void scheduleUpdate(final Tasks task) {
        com.badlogic.gdx.Gdx.app.postRunnable(UpdateBallRunnable.create(task));
    }

    /**
     * A missing id does nothing. The new body is far heavier (density 5000 against 2.5) and
     * radius-sized to the neck.
     */
    static void updateBall(final Tasks task) {
        // Replace the ball's body with a new heavy one and push it towards the nearer side.
        int taskPosition = -1;
        for (int position = 0; position < balls.size; position++) {
            if (balls.get(position).getId() == task.getId()) {
                taskPosition = position;
            }
        }
        if (taskPosition != -1) {
            Body body = balls.get(taskPosition).getBody();
            com.badlogic.gdx.physics.box2d.BodyDef ballDef = new com.badlogic.gdx.physics.box2d.BodyDef();
            ballDef.position.x = body.getPosition().x;
            ballDef.position.y = body.getPosition().y;
            float x = body.getPosition().x;
            float y = body.getPosition().y;

            ballDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;

            ballDef.angularVelocity = 0.0f;
            ballDef.fixedRotation = true;
            ballDef.bullet = true;

            world.destroyBody(body);
            body = world.createBody(ballDef);
            scale = com.badlogic.gdx.Gdx.graphics.getDensity() * (screenWidth / screenHeight);
            // About half the neck width minus a small margin: at 1000 px, (int)(606 - 400 - 0.2) /
            // 2 = 102.
            float radius = (int) (screenWidth / 1.65F - screenWidth / 2.5F - 0.19999999F) / 2;
            // Create a fixture definition to apply our shape to
            final com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
            final CircleShape fixtureShape = new CircleShape();
            fixtureShape.setRadius(0.02F * radius);
            fixtureDef.shape = fixtureShape;
            fixtureDef.density = 5000f;
            fixtureDef.restitution = 0;
            fixtureDef.friction = 0f;

            CircleActor bubble = new CircleActor(task.getColor(), radius);
            body.setUserData(bubble);
            body.createFixture(fixtureDef);
            final com.badlogic.gdx.math.Vector2 velocity;
            // Balls above the funnel slope are pushed toward the nearer side wall at unit
            // direction times 10; balls lower down or exactly at centre get no push.
            if (x > screenWidth / 2.0F * 0.02F && y > (screenHeight / 8.0F + baseRadius) * 0.02F) {
                velocity = new com.badlogic.gdx.math.Vector2(screenWidth, ballDef.position.y);
                velocity.sub(body.getPosition());
                velocity.nor();
                body.setLinearVelocity(velocity.scl(10f));
            } else if (x < screenWidth / 2.0F * 0.02F && y > (screenHeight / 8.0F + baseRadius) * 0.02F) {
                velocity = new com.badlogic.gdx.math.Vector2(0, ballDef.position.y);
                velocity.sub(body.getPosition());
                velocity.nor();
                body.setLinearVelocity(velocity.scl(10f));
            }

            fixtureShape.dispose();
            balls.set(taskPosition, TaskMapper.toBubbleWithoutTitle(task, body));
        }
    }

    /**
     * Adds one static edge, scaled to metres. The passed friction and restitution are not used;
     * both are set to 0 here.
     */
    private void addStaticEdge(com.badlogic.gdx.math.Vector2 vector2, com.badlogic.gdx.math.Vector2 vector3, float density, float friction, float restitution, com.badlogic.gdx.physics.box2d.BodyDef bdef, com.badlogic.gdx.physics.box2d.FixtureDef fdef) {
        // bdef is shared and left set to StaticBody after this call.
        bdef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
        EdgeShape shape = new EdgeShape();
        shape.set(vector2.x * 0.02f, vector2.y * 0.02f, vector3.x * 0.02f, vector3.y * 0.02f);
        fdef.shape = shape; // Add stripe of ground
        fdef.density = density;
        fdef.friction = 0.0f;
        fdef.restitution = 0.0f;
        Body ground = world.createBody(bdef);
        ground.createFixture(fdef);
        shape.dispose();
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
            world.setGravity(new com.badlogic.gdx.math.Vector2(0.0F, -8.0F * com.badlogic.gdx.Gdx.graphics.getDensity() * 2.5F));
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        timber.log.Timber.d("dispose");
        debugRenderer.dispose();
        world.dispose();
        FontManager.getInstance().dispose();
        uiStage.dispose();
        stage.dispose();
    }

    @Override
    public void render(float renderDelta) {
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
        com.badlogic.gdx.Gdx.gl.glClearColor(1, 1, 1, 1);
        // Fill bodies one shot to fill 1 time for iteration.
        world.getBodies(bodies);
        // Draw top layer with bubble info
        for (int i = 0; i < balls.size; i++) {
            uiBatch.begin();
            try {
                CircleActor actor = (CircleActor) balls.get(i).getBody().getUserData();
                // The actor position and the cached x/y track the body centre in metres;
                // the cleanup and onTaskMoved read those cached values.
                actor.setPosition(balls.get(i).getBody().getPosition().x, balls.get(i).getBody().getPosition().y);
                balls.get(i).setX(balls.get(i).getBody().getPosition().x);
                balls.get(i).setY(balls.get(i).getBody().getPosition().y);
                actor.draw(uiBatch, 0);
            } catch (Exception e) {
                timber.log.Timber.e("Exception in render  = " + e);
            }

            uiBatch.end();
            uiBatch.begin();
            // Draw font
            try {
                // The label is centred using the ball's label width and
                // height.
                font.draw(uiBatch, balls.get(i).getLabel(), (balls.get(i).getBody().getPosition().x - balls.get(i).getLabelWidth() / 2.0F), (balls.get(i).getBody().getPosition().y + balls.get(i).getLabelHeight() / 2.0F), balls.get(i).getLabelWidth(), com.badlogic.gdx.utils.Align.center, true);
            } catch (Exception e) {
                e.printStackTrace();
                timber.log.Timber.e("Exception in render fonts  = " + e);
            }
            uiBatch.end();
        }
        uiBatch.begin();
        // Draw funnel bounds
        com.badlogic.gdx.graphics.g2d.Sprite leftSprite = new com.badlogic.gdx.graphics.g2d.Sprite(Assets.findRegion("left"));
        leftSprite.setPosition(0, 0);
        leftSprite.setSize(screenWidth / 2.5F * 0.02F, screenHeight / 8.0F * 0.02F);
        leftSprite.setOrigin(leftSprite.getWidth() / 2, leftSprite.getHeight() / 2);
        leftSprite.draw(uiBatch);
        com.badlogic.gdx.graphics.g2d.Sprite rightSprite = new com.badlogic.gdx.graphics.g2d.Sprite(Assets.findRegion("right"));
        rightSprite.setPosition(screenWidth / 1.65F * 0.02F, 0);
        rightSprite.setSize(screenWidth / 2.5F * 0.02F, screenHeight / 8.0F * 0.02F);
        rightSprite.setOrigin(rightSprite.getWidth() / 2, rightSprite.getHeight() / 2);
        rightSprite.draw(uiBatch);
        uiBatch.end();

        if (!gravityOff) {
            // Strong vertical tilt drives both gravity axes from the accelerometer; otherwise x
            // follows the tilt and y stays at a fixed pull down.
            if (com.badlogic.gdx.Gdx.input.getAccelerometerY() < -0.3 || com.badlogic.gdx.Gdx.input.getAccelerometerY() > 0.3) {
                world.setGravity(new com.badlogic.gdx.math.Vector2(com.badlogic.gdx.Gdx.input.getAccelerometerX() * (-com.badlogic.gdx.Gdx.graphics.getDensity() * 5), com.badlogic.gdx.Gdx.input.getAccelerometerY() * (-com.badlogic.gdx.Gdx.graphics.getDensity() * 5)));
            } else {
                world.setGravity(new com.badlogic.gdx.math.Vector2((com.badlogic.gdx.Gdx.input.getAccelerometerX() * (-com.badlogic.gdx.Gdx.graphics.getDensity() * 5)), (-8 * com.badlogic.gdx.Gdx.graphics.getDensity() * 1.5f)));
            }
        }
        try {
            // The world step runs after drawing, so what is shown lags one step behind the
            // simulation.
            world.step(renderDelta, 8, 3);
        } catch (Exception e) {
            e.printStackTrace();
            timber.log.Timber.e("Exception in render world  = " + e);
        }

        // Clean-up for bubbles.
        for (int i = 0; i < balls.size; i++) {
            // Cached centres are in metres, so the pixel bounds are scaled to metres here; a ball
            // held by the drag joint is left until it is released.
            if ((balls.get(i).getX() < 0 || (balls.get(i).getX() > (screenWidth * 0.02f)) || (balls.get(i).getY() < 0 || (balls.get(i).getY() > (screenHeight * 3.0F * 0.02f))))
                    && !balls.get(i).isDone() && (mouseJoint == null || mouseJoint.getBodyB() != balls.get(i).getBody())) {
                timber.log.Timber.d("TASK IS BEYOND EDGES");
                balls.get(i).setX(0);
                balls.get(i).setY(0);
                placeTask(TaskMapper.toTask(balls.get(i)), 1);
            }
            // Balls whose centre has fallen below y = 0 by more than the scaled radius are
            // destroyed. Removing by index while i advances skips the next ball.
            if (balls.get(i).isDone() && balls.get(i).getY() < (0 - balls.get(i).getRadius() * 0.02f) && balls.get(i).getBody() != null) {
                world.destroyBody(balls.get(i).getBody());
                balls.removeIndex(i);
            }
        }
        // Balls flagged by removeBall are destroyed here, outside the world step.
        for (int i = 0; i < balls.size; i++) {
            if (balls.get(i).isRemoved()) {
                world.destroyBody(balls.get(i).getBody());
                balls.removeIndex(i);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        //The meters value is just a scaling factor that controles how big the world is
        camera.position.x = (width * 0.02f) / 2;
        camera.position.y = (height * 0.02f) / 2;
        camera.zoom = 0.02f;
        camera.update();
        worldViewport.update(width, height);
        uiBatch.setProjectionMatrix(camera.combined);
    }

    @Override
    public boolean touchDown(float screenX, float screenY, int pointer, int button) {
        camera.unproject(touchPoint.set(screenX, screenY, 0));
        hitBody = null;
        // A tiny box query at the touch point; queryCallback stores the dynamic body hit in
        // hitBody.
        world.QueryAABB(queryCallback, touchPoint.x - 0.0001f, touchPoint.y - 0.0001f, touchPoint.x + 0.0001f, touchPoint.y + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;

        for (int i = 0; i < balls.size; i++) {
            // Touches on done balls never start a drag.
            if (balls.get(i).isDone() && balls.get(i).getBody() == hitBody)
                return false;
        }
        if ((hitBody == null || hitBody.getType() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody) && hitBody != null && mouseJoint == null) {
            com.badlogic.gdx.physics.box2d.joints.MouseJointDef jointDef = new com.badlogic.gdx.physics.box2d.joints.MouseJointDef();
            jointDef.bodyA = groundBody;
            jointDef.bodyB = hitBody;
            jointDef.collideConnected = true;
            jointDef.target.set(touchPoint.x, touchPoint.y);
            // Max force scales with gravity, density and body mass, so heavy balls can still be
            // dragged.
            jointDef.maxForce = world.getGravity().y * -25.0F * com.badlogic.gdx.Gdx.graphics.getDensity() * hitBody.getMass();
            mouseJoint = (MouseJoint) world.createJoint(jointDef);
            // Wakes the body so that the joint moves it at once.
            hitBody.setAwake(true);
        }
        return false;
    }

    @Override
    public boolean tap(float screenX, float screenY, int pointer, int button) {
        camera.unproject(touchPoint.set(screenX, screenY, 0));
        hitBody = null;
        world.QueryAABB(queryCallback, touchPoint.x - 0.0001f, touchPoint.y - 0.0001f, touchPoint.x + 0.0001f, touchPoint.y + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;
        for (int i = 0; i < balls.size; i++) {
            if (balls.get(i).isDone() && balls.get(i).getBody() == hitBody) {
                timber.log.Timber.e("task done tapped");
                return false;
            }
        }

        if ((hitBody == null || hitBody.getType() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody) && hitBody != null) {
            for (int i = 0; i < balls.size; i++) {
                if (balls.get(i).getBody().equals(hitBody)) {
                    game.listener.onTaskSelected(balls.get(i).getId());
                    timber.log.Timber.d("task tapped id = " + balls.get(i).getId());
                }
            }
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        boolean handled = false;
        camera.unproject(touchPoint.set(x, y, 0));
        hitBody = null;
        world.QueryAABB(queryCallback, touchPoint.x - 0.0001f, touchPoint.y - 0.0001f, touchPoint.x + 0.0001f, touchPoint.y + 0.0001f);

        // ignore the ground body
        if (hitBody == groundBody) hitBody = null;
        for (int i = 0; i < balls.size; i++) {
            if (balls.get(i).isDone() && balls.get(i).getBody() == hitBody)
                return handled;
        }

        // Returns true even when nothing was hit; a hit also vibrates for 100 ms and reports the
        // ball's cached position.
        if ((hitBody == null || hitBody.getType() != com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody)) {
            if (hitBody != null) {
                for (int i = 0; i < balls.size; i++) {
                    if (balls.get(i).getBody().equals(hitBody)) {
                        com.badlogic.gdx.Gdx.input.vibrate(100);
                        game.listener.onTaskMoved(balls.get(i).getId(), balls.get(i).getX(), balls.get(i).getY());
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (mouseJoint != null) {
            camera.unproject(touchPoint.set(x, y, 0));
            mouseJoint.setTarget(dragVector.set(touchPoint.x, touchPoint.y));
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(com.badlogic.gdx.math.Vector2 initialPointer1, com.badlogic.gdx.math.Vector2 initialPointer2, com.badlogic.gdx.math.Vector2 pointer1, com.badlogic.gdx.math.Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Back key
        if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
            dispose();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing the touch destroys the drag joint so the ball falls freely again.
        if (mouseJoint != null) {
            world.destroyJoint(mouseJoint);
            mouseJoint = null;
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    static QueryCallback queryCallback = new QueryCallback() {
        @Override
        public boolean reportFixture(com.badlogic.gdx.physics.box2d.Fixture fixture) {
            // ignore static bodies such as the funnel walls
            if (fixture.getBody().getType() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody) return true;
            // if the hit point is inside the fixture of the body we hit
            if (fixture.testPoint(touchPoint.x, touchPoint.y)) {
                hitBody = fixture.getBody();
                return false;
            } else
                return true;
        }
    };
}
