package com.norsatec.mm;

public final class DrawableIds {
}
