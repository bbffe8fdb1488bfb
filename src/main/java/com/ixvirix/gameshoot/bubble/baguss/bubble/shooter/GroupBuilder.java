/*
 * Creates scene2d Groups with a position, size and name, attaches each to a parent group or a
 * stage, and returns the new group so children can be added.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GroupBuilder {

    public static Group makeGroup(Group group, float x, float y, float w, float h, String name) {
        Group subGroup = new Group();
        subGroup.setPosition(x, y);
        subGroup.setSize(w, h);
        // A centred origin makes scaling and rotation pivot on the middle; with w = 200 and h =
        // 100 the origin is (100, 50).
        subGroup.setOrigin(subGroup.getWidth() / 2, subGroup.getHeight() / 2);
        subGroup.setName(name);
        group.addActor(subGroup);
        return subGroup;
    }

    /**
     * Unlike the Group overload, this one leaves the origin at (0, 0), so transforms pivot on the
     * bottom-left corner.
     */
    public static Group makeGroup(Stage stage, float x, float y, float w, float h, String name) {
        Group subGroup = new Group();
        subGroup.setPosition(x, y);
        subGroup.setSize(w, h);
        subGroup.setName(name);
        stage.addActor(subGroup);
        return subGroup;
    }


}
