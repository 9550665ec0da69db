/*
 * Turns a stored task and its physics body into a bubble entity with one of three title styles,
 * and maps an entity back to a task. Each bubble variant turns isDone into a boolean and measures
 * the title with the static FunnelScreen.font. It fits the title to limits scaled from the radius
 * by 0.02, then gives the entity both the full title and the title to display.
 */
package com.lorrevik.android.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.physics.box2d.Body;
import com.lorrevik.android.engine.BodyEntity;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.realm.entities.Tasks;
import timber.log.Timber;

public class TaskMapper {

    public static BodyEntity toBubbleShrinkingTitle(Tasks task, Body body) {

        // Only 1 means done; 0 and any other value leave it false.
        boolean isDone = false;
        if (task.getIsDone() == 1) {
            isDone = true;
        } else if (task.getIsDone() == 0) {
            isDone = false;
        }
        float worldWidthPercentage = 0.02f;

        float radius = task.getRadius();
        GlyphLayout textLayout = new GlyphLayout();
        String realTitle = task.getTitle();
        // The wrap width is 1.45 radii in text units minus a margin; for radius 100 and baseRadius
        // 30 that is 2.9 - 0.04 = 2.86.
        double maxTextWidth = radius * 1.45 * worldWidthPercentage - ((FunnelScreen.baseRadius / 30) * worldWidthPercentage * 2f);
        try {
            // If measuring throws, the layout stays empty, so width and height are 0 and the loop
            // below never runs.
            textLayout.setText(FunnelScreen.font, realTitle, Color.BLACK, (float) maxTextWidth, 0, true);
        } catch (Exception e) {
            Timber.e("exception = %s", e);
        }
        // This width stays that of the uncut title, because the loop re-measures only the height.
        float titleLength = textLayout.width;
        float titleHeight = textLayout.height;
        // cut the title until the wrapped text fits into the bubble, or until it is too short to
        // cut further
        while (titleHeight > radius * 1.6 * worldWidthPercentage && realTitle.length() > 8) {
            StringBuilder builder = new StringBuilder().append(realTitle);
            // Removes the 8 characters before the last one and keeps that last one, so each pass
            // shortens the title by 6: "abcdefghijkl" becomes "abcl..".
            builder.delete(builder.length() - 8 - 1, builder.length() - 1);
            builder.append("..");
            realTitle = builder.toString();
            textLayout.setText(FunnelScreen.font, realTitle, Color.BLACK, (float) maxTextWidth, 1, true);
            titleHeight = textLayout.height;
        }
        Timber.d("task title = %s title length = %s", task.getTitle(), titleLength);

        return new BodyEntity(task.getId(), body, task.getTitle(), task.getRadius(), task.getColor(), task.getX(), task.getY(), isDone, titleLength, titleHeight, realTitle, false);
    }

    public static BodyEntity toBubbleTruncatedTitle(Tasks task, Body body) {

        boolean isDone = false;
        if (task.getIsDone() == 1) {
            isDone = true;
        } else if (task.getIsDone() == 0) {
            isDone = false;
        }
        float worldWidthPercentage = 0.02f;

        float radius = task.getRadius();
        String realTitle = task.getTitle();
        GlyphLayout textLayout = new GlyphLayout();
        try {
            // Measured on a single line, without wrapping.
            textLayout.setText(FunnelScreen.font, realTitle);
        } catch (Exception e) {

        }
        float titleLength = textLayout.width;
        float titleHeight = textLayout.height;
        if (titleLength > radius * 1.6 * worldWidthPercentage) {
            // Keeps radius * 0.08 characters, e.g. 8 for radius 100; if the title is shorter than
            // that, substring throws, and the title and width stay as they were.
            int str = (int) (radius * 4f * worldWidthPercentage);
            try {
                realTitle = realTitle.substring(0, str);
                realTitle = realTitle.concat("...");
                textLayout.setText(FunnelScreen.font, realTitle);
                // Only the width is re-measured; the height stays that of the uncut title.
                titleLength = textLayout.width;
            } catch (Exception e) {

            }
        }
        Timber.d("task title = %s title length = %s", task.getTitle(), titleLength);

        return new BodyEntity(task.getId(), body, task.getTitle(), task.getRadius(), task.getColor(), task.getX(), task.getY(), isDone, titleLength, titleHeight, realTitle, false);
    }

    public static BodyEntity toBubbleWithoutTitle(Tasks task, Body body) {

        boolean isDone = false;
        if (task.getIsDone() == 1) {
            isDone = true;
        } else if (task.getIsDone() == 0) {
            isDone = false;
        }

        // Zero size and an empty display title, while the full title is still passed.
        return new BodyEntity(task.getId(), body, task.getTitle(), task.getRadius(), task.getColor(), task.getX(), task.getY(), isDone, 0f, 0f, "", false);
    }

    public static Tasks toTask(BodyEntity bodyEntity) {
        // isDone is not copied back into the task.
        Tasks task = new Tasks();
        task.setId(bodyEntity.getId());
        task.setTitle(bodyEntity.getName());
        // Subtracts the whole part of baseRadius, so radius holds the task radius plus that base.
        task.setRadius(bodyEntity.getRadius() - ((int) FunnelScreen.baseRadius));
        task.setColor(bodyEntity.getColor());
        // The x and y positions are the ball's cached centre.
        task.setX(bodyEntity.getX());
        task.setY(bodyEntity.getY());
        return task;
    }
}
