/*
 * Upgrades the Realm schema one version at a time up to 6, adding and removing fields on Category,
 * Tasks and UserData. The steps are consecutive ifs that each raise oldVersion, so a file at
 * version 3 runs the steps for 3, 4 and 5 and ends at 6. Each step catches its own exceptions and
 * raises the version anyway, so a failed step never stops the later ones.
 */
package com.lorrevik.android.model.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SchemaMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: boolean showInFunnel for Category
        if (oldVersion == 0) {
            try {
                schema.get("Category")
                        .addField("showInFunnel", boolean.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        // Migrate to version 2: Add showInFunnel and checked to Tasks
        if (oldVersion == 1) {
            // If the second addField throws, showInFunnel stays added without checked, and the
            // version still advances.
            try {
                RealmObjectSchema tasks = schema.get("Tasks");
                tasks.addField("showInFunnel", boolean.class);
                tasks.addField("checked", boolean.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        // Step 2 to 3: a long hashSum on both Tasks and Category; a failure on Category leaves the
        // Tasks field in place.
        if (oldVersion == 2) {
            try {
                schema.get("Tasks")
                        .addField("hashSum", long.class);
                schema.get("Category")
                        .addField("hashSum", long.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        // Step 3 to 4: a String dateRemind on Tasks, the column getRemindTasks in the repository
        // filters and sorts on.
        if (oldVersion == 3) {
            try {
                schema.get("Tasks")
                        .addField("dateRemind", String.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

    // Step 4 to 5 rebuilds UserData. The old userId is dropped, each listed field is removed only
    // if present, and five String fields are added, userId among them.
    if (oldVersion == 4) {
        try {
            RealmObjectSchema ud = schema.get("UserData");
            try {
                // Any exception from this removal is ignored, so the step goes on to the other
                // fields.
                ud.removeField("userId");
            } catch (Exception ex) { }
            if (ud.hasField("password")) ud.removeField("password");
            if (ud.hasField("fio")) ud.removeField("fio");
            if (ud.hasField("sendMail")) ud.removeField("sendMail");
            if (ud.hasField("sendMailCat")) ud.removeField("sendMailCat");
            if (ud.hasField("mailDays")) ud.removeField("mailDays");
            if (ud.hasField("utc")) ud.removeField("utc");
            if (ud.hasField("sendSms")) ud.removeField("sendSms");
            if (ud.hasField("smsDays")) ud.removeField("smsDays");
            if (ud.hasField("smsPlan")) ud.removeField("smsPlan");
            if (ud.hasField("phone")) ud.removeField("phone");
            if (ud.hasField("umd")) ud.removeField("umd");
            // If an addField here throws, the outer catch ends the step early, skipping the later
            // adds and the Tasks change while the version still advances.
            ud.addField("userId", String.class);
            ud.addField("login", String.class);
            ud.addField("sType", String.class);
            ud.addField("name", String.class);
            ud.addField("imei", String.class);
            RealmObjectSchema tasks = schema.get("Tasks");
            // Tasks.userId is dropped and added back as a String, each call guarded so that either
            // may fail on its own.
            try {
                tasks.removeField("userId");
            } catch (Exception ex) { }
            try {
                tasks.addField("userId", String.class);
            } catch (Exception ex) { }
            oldVersion++;
        } catch (Exception ex) {
            oldVersion++;
        }
    }

    // Step 5 to 6, the last one; version 6 is the schemaVersion that
    // TaskCategoryRepository.getRealm configures.
    if (oldVersion == 5) {
        try {
            RealmObjectSchema category = schema.get("Category");
            // changesCount may be there already; sortOrder is added either way.
            try {
                if (!category.hasField("changesCount")) category.addField("changesCount", int.class);
                category.addField("sortOrder", int.class);
            } catch (Exception ex) { }
            oldVersion++;
        } catch (Exception ex) {
            oldVersion++;
        }
    }
    }
}
