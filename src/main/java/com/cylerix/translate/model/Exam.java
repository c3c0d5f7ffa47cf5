/*
 * A mutable exam record. Its id and version start at 1, its name and category start empty, and it
 * holds a list of Part entries and a TimeExam. The setters for category and name reject null. part
 * is final, so it can change only through the list that getPart returns, and time has no setter at
 * all.
 */
package com.cylerix.translate.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Exam {
    private String category = "";
    private int id = 1;
    private final ArrayList<Part> part = new ArrayList<>();
    private String name = "";
    private final TimeExam time = new TimeExam();
    private int version = 1;

    public final String getCategory() {
        return this.category;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<Part> getPart() {
        return this.part;
    }

    public final TimeExam getTime() {
        return this.time;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
