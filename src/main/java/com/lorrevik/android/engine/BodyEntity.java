package com.lorrevik.android.engine;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Plain holder pairing a physics body with its display values; name, body, radius, color,
 * done flag, labelWidth, label and labelHeight are fixed at construction, only removed, x, y and
 * id have setters.
 */
public class BodyEntity {

	/**
	 * Parameter order differs from field order, so callers must pass id first and the
	 * removed flag last.
	 */
	public BodyEntity(long id, Body body, String name, float radius, String color, float x, float y, boolean isDone, float labelWidth, float labelHeight, String label, boolean removed) {
        this.name = name;
        this.body = body;
        this.radius = radius;
        this.color = color;
        this.removed = removed;
        this.x = x;
        this.y = y;
        this.done = isDone;
        this.id = id;
        this.labelWidth = labelWidth;
        this.label = label;
        this.labelHeight = labelHeight;
	}

	/**
	 * @return the body
	 */
	public Body getBody() {
		return body;
	}
	
	public float getRadius() {
		return radius;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * @return the color
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param removed the removed flag to set
	 */
	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	/**
	 * @return the removed flag
	 */
	public boolean isRemoved() {
		return removed;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}

	/**
	 * @return the done flag
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the labelWidth
	 */
	public float getLabelWidth() {
		return labelWidth;
	}
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * @return the labelHeight
	 */
	public float getLabelHeight() {
		return labelHeight;
	}
	
	// -------------------------------------------------------------------------
	
    String name;
    /**
     * Reference is kept as given; the entity does not own or destroy the body.
     */
    Body body;
    float radius;

	/**
	 * Fields are package-visible, so code in this package can change them without the setters.
	 */
	boolean removed;
	boolean done;
    String color;
    float x;
    float y;
    long id;
    float labelWidth;
    
    String label;
    
    float labelHeight;  
}
