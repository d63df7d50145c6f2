package com.norsatec.mm;

public final class LayoutIds {
}
