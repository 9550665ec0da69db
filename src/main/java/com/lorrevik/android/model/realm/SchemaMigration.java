package com.lorrevik.android.model.realm;

import io.realm.DynamicRealm;
import com.lorrevik.android.model.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Steps run in sequence from oldVersion. Each step bumps oldVersion even when it throws, so later
 * steps still run and a failed step is skipped. Example: oldVersion 3 runs the steps for 3, 4 and
 * 5 and ends at 6. newVersion is not read.
 */
public class SchemaMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.l();

        // Migrate to version 1: boolean showInFunnel for Category
        if (oldVersion == 0) {
            try {
                schema.a("Category")
                        .a("showInFunnel", boolean.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        // Migrate to version 2: Add showInFunnel and checked to Tasks
        if (oldVersion == 1) {
            try {
                RealmObjectSchema tasks = schema.a("Tasks");
                tasks.a("showInFunnel", boolean.class);
                tasks.a("checked", boolean.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        if (oldVersion == 2) {
            try {
                schema.a("Tasks")
                        .a("hashSum", long.class);
                schema.a("Category")
                        .a("hashSum", long.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

        if (oldVersion == 3) {
            try {
                schema.a("Tasks")
                        .a("dateRemind", String.class);
                oldVersion++;
            } catch (Exception ex) {
                oldVersion++;
            }
        }

    if (oldVersion == 4) {
        try {
            RealmObjectSchema ud = schema.a("UserData");
            // Separate try, so a failure on userId does not skip the rest of this step. The same
            // name is passed again with String.class below.
            try {
                ud.a("userId");
            } catch (Exception ex) { }
            ud.a("password");
            ud.a("fio");
            ud.a("sendMail");
            ud.a("sendMailCat");
            ud.a("mailDays");
            ud.a("utc");
            ud.a("sendSms");
            ud.a("smsDays");
            ud.a("smsPlan");
            ud.a("phone");
            ud.a("umd");
            ud.a("userId", String.class);
            ud.a("login", String.class);
            ud.a("sType", String.class);
            ud.a("name", String.class);
            ud.a("imei", String.class);
            RealmObjectSchema tasks = schema.a("Tasks");
            try {
                tasks.a("userId");
            } catch (Exception ex) { }
            try {
                tasks.a("userId", String.class);
            } catch (Exception ex) { }
            oldVersion++;
        } catch (Exception ex) {
            oldVersion++;
        }
    }

    if (oldVersion == 5) {
        try {
            RealmObjectSchema category = schema.a("Category");
            // Both calls share one try, so if the first throws, sortOrder is skipped while the
            // version still advances.
            try {
                category.a("changesCount", int.class);
                category.a("sortOrder", int.class);
            } catch (Exception ex) { }
            oldVersion++;
        } catch (Exception ex) {
            oldVersion++;
        }
    }
    }
}
