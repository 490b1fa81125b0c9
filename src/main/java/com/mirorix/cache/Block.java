/*
 * Block holds one board tile's position, countdown, power and a set of flags. arm, ignite and
 * postpone load a countdown into phase, and each tick lowers it by one until it reaches 0. When
 * state is 9 the block is special: it hands damage and ticking to the Countdown it owns, and
 * several comparisons exclude it. sameAs, canChain, matches and isSamePlace each compare a
 * different set of fields to decide whether two blocks go together. reset restores the defaults
 * and detaches and resets the owner, so a block can be reused.
 */
package com.mirorix.cache;

import com.app.cache.GameUtils;
import com.mirorix.game.config.ImageKeys;

public class Block {

    public short posX, posY, kind;
    public Countdown owner;
    public short slot = 0;

    public int age = 0;
    public short delay = 0;
    public short phase = 0;
    public short power = 0;
    public short value = 0;
    public short state = 0;
    public short counter = 0;

    public boolean triggered = false;
    public boolean active = true;
    public boolean marked = false;
    public boolean paused = false;
    public boolean pending = false;
    public boolean checked = false;
    public boolean cleared = false;
    public boolean locked = false;
    public boolean waiting = false;
    public boolean removed = false;
    public boolean dead = false;
    public boolean frozen = false;
    public boolean dirty = false;

    /**
     * age starts at a random value taken from GameUtils.randomBelow(100), so blocks created
     * together do not share an age.
     */
    public Block(short _delay, int _value) {

        delay = _delay;
        phase = 0;
        age = GameUtils.randomBelow(100);
    }

    public void setOwner(Countdown _owner) {
        owner = _owner;
    }

    /**
     * Returns false when there is no owner.
     */
    public boolean hasOwnerFlag() {
        return owner != null ? owner.flagged : false;
    }

    public void setOwnerFlag(boolean _flag) {
        if (owner != null) {
            owner.setFlagged(_flag);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void markDirty() {
        dirty = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getValue() {
        return value;
    }

    public void setValue(short _value) {
        value = _value;
    }

    public void beginCharge() {
        state = 1;
        delay = 0;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isCharging() {
        return state == 1;
    }

    public boolean isFinished() {
        return state == 2;
    }

    public boolean isBlasting() {
        return !removed && triggered;
    }

    public boolean isWaiting() {
        return !removed && !triggered;
    }

    public void setKind(int _type) {

        kind = (short) _type;
    }

    public void move(int dx, int dy) {
        posX += dx;
        posY += dy;
    }

    public boolean isBlastingNow() {
        return isBlasting();
    }

    public void setPosition(int _x, int _y) {
        posX = (short) _x;
        posY = (short) _y;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean _dirty) {
        dirty = _dirty;
    }

    /**
     * Does nothing without an owner. Moving left sets the owner's flag to true and moving right
     * sets it to false; for example, going from x 5 to x 3 sets it true, and an equal x leaves it
     * as it was. Setting phase to the default slot size makes isTimerRunning true until ticks
     * lower it.
     */
    public void moveTo(int _x, int _y) {
        if (owner != null) {
            dirty = true;
            if (_x > posX) {
                owner.setFlagged(false);
            } else if (_x < posX) {
                owner.setFlagged(true);
            }
            setPosition(_x, _y);
            phase = ImageKeys.getDefaultSlotSize();
        }

    }

    public void setRemoved(boolean _removed) {
        removed = _removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isUnfrozen() {
        return !isFrozen();
    }

    /**
     * Compares only the removed flag and the position; _other must not be null.
     */
    public boolean sameAs(Block _other) {

        return _other.isRemoved() == isRemoved() && _other.posX == posX && _other.posY == posY;
    }

    /**
     * The special, frozen, triggered and removed checks look only at this block; from _other only
     * delay and state are compared.
     */
    public boolean canChain(Block _other) {
        return !isSpecial() && isUnfrozen() && !triggered && !isRemoved() && _other.delay == delay && _other.state == state;
    }

    /**
     * Stricter than canChain: both blocks must be untriggered and must agree on kind, removed and
     * marked as well.
     */
    public boolean matches(Block _other) {
        return !isSpecial() && isUnfrozen() && _other.state == state && !triggered && !_other.triggered && _other.delay == delay
                && _other.removed == removed && _other.kind == kind && _other.marked == marked;
    }

    public boolean isSamePlace(Block _other) {

        return !isSpecial() && _other.posX == posX && _other.posY == posY && _other.delay == delay && _other.removed == removed;
    }

    public void setMarked(boolean _marked) {
        marked = _marked;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setLocked(boolean _locked) {
        locked = _locked;
    }

    public void unlock() {

        locked = false;
        waiting = false;
    }

    public boolean isReadyToBlast() {

        // Gives the same answer as isDetonating.
        return triggered && phase == 0;
    }

    /**
     * True only while phase is in (0, slot size]. After arm with power 2, phase is slot size + 6,
     * so this stays false for 6 ticks before turning true.
     */
    public boolean isTimerRunning() {

        return phase > 0 && phase <= ImageKeys.getDefaultSlotSize();
    }

    public void setPower(short _power) {
        power = _power;
    }

    public int getPower() {
        return power;
    }

    public void setCleared(boolean _cleared) {
        cleared = _cleared;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isTimeUp() {
        return delay == 0;
    }

    public void setChecked(boolean _checked) {
        checked = _checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isNotTriggered() {
        return !triggered;
    }

    public boolean isDetonating() {
        return triggered && phase == 0;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean _frozen) {
        frozen = _frozen;
    }

    /**
     * Unlike the constructor's defaults, reset leaves triggered set to true and kind set to 1. The
     * owner is reset before it is detached, so its items and flag are cleared too.
     */
    public void reset() {
        marked = false;
        triggered = true;
        phase = 0;
        checked = false;
        pending = false;
        checked = false;
        cleared = false;
        frozen = false;
        removed = false;
        active = true;
        state = 0;
        value = 0;
        posX = 0;
        posY = 0;
        kind = 1;
        dead = false;
        dirty = false;
        counter = 0;

        if (owner != null) {
            owner.reset();
            owner = null;
        }
        owner = null;

        // unlock also clears waiting, which the assignments above do not touch.
        unlock();
    }

    /**
     * A special block is armed only when applyDamage reports that the owner's hp has reached 0;
     * otherwise only the new power is kept. A special block must have an owner here.
     */
    public void ignite(int _power, int _speed, int _hits) {
        power = (short) _power;
        if (isSpecial()) {
            if (owner.applyDamage(_hits)) {
                arm();
            } else {
                return;
            }
        } else {
            arm();
        }

    }

    /**
     * Arms as usual, then adds 8 ticks to the countdown and deactivates the block.
     */
    public void postpone() {
        arm();

        phase += 8;
        active = false;
    }

    public void arm() {
        // More power gives a longer countdown, for example power 2 gives slot size + 6 ticks.
        phase = (short) (ImageKeys.getDefaultSlotSize() + power * 3);

        triggered = true;
        pending = false;
    }

    public void clearPower() {
        pending = false;
        cleared = false;
        power = 0;
    }

    public boolean isExpired() {
        return phase == 0;
    }

    public boolean isSpecial() {
        return state == 9;
    }

    public void tick() {

        age++;
        // phase stops at 0 and never goes negative.
        if (phase > 0)
            phase--;
        // The owner's countdown advances only for special blocks.
        if (isSpecial() && owner != null) {
            owner.tick();
        }
    }

}
