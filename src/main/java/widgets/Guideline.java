package widgets;

import static androidx.constraintlayout.core.SolverVariable.STRENGTH_EQUALITY;
import static androidx.constraintlayout.core.SolverVariable.STRENGTH_FIXED;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

/**
 * Single-anchor widget placed by mRelativeBegin (offset from begin), mRelativeEnd (offset from
 * end) or mRelativePercent (fraction). The value -1 marks each one unset.
 */
public final class Guideline extends ConstraintWidget {

    public boolean mResolved;
    public float mRelativePercent = -1.0f;
    public int mRelativeBegin = -1;
    public int mRelativeEnd = -1;
    public ConstraintAnchor mAnchor = mTop;
    public int mOrientation;

    /**
     * Starts with mOrientation HORIZONTAL and mAnchor = mTop. mAnchor is the only entry in mAnchors
     * and fills every slot of mListAnchors.
     */
    public Guideline() {
        this.mOrientation = HORIZONTAL;
        mAnchors.clear();
        mAnchors.add(mAnchor);
        int length = this.mListAnchors.length;
        for (int i = 0; i < length; i++) {
            this.mListAnchors[i] = this.mAnchor;
        }
    }

    @Override
    public final void updateFromSolver(LinearSystem system, boolean optimize) {
        if (this.mParent == null) {
            return;
        }
        // The solved position goes to mX when mOrientation is VERTICAL and to mY otherwise. The
        // other size follows the parent.
        int position = system.getObjectVariableValue(this.mAnchor);
        if (this.mOrientation == VERTICAL) {
            this.mX = position;
            this.mY = 0;
            setHeight(this.mParent.getHeight());
            setWidth(0);
        } else {
            this.mX = 0;
            this.mY = position;
            setWidth(this.mParent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Fixes the anchor and sets mResolved, so the next addToSolver call pins this value once
     * instead of using the offsets.
     */
    public final void setFinalValue(int position) {
        this.mAnchor.setFinalValue(position);
        this.mResolved = true;
    }

    public final void setOrientation(int orientation) {
        // The same orientation returns early, so mAnchors and mListAnchors are not rebuilt.
        if (this.mOrientation == orientation) {
            return;
        }
        this.mOrientation = orientation;
        this.mAnchors.clear();
        // VERTICAL takes mLeft, otherwise mTop. Afterwards mAnchors and every slot of mListAnchors
        // hold only the new mAnchor.
        if (this.mOrientation == VERTICAL) {
            this.mAnchor = this.mLeft;
        } else {
            this.mAnchor = this.mTop;
        }
        this.mAnchors.add(this.mAnchor);
        int length = this.mListAnchors.length;
        for (int i = 0; i < length; i++) {
            this.mListAnchors[i] = this.mAnchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        ConstraintWidget parent = (ConstraintWidgetContainer) this.mParent;
        if (parent == null) {
            return;
        }
        ConstraintAnchor begin = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor end = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        boolean parentWrapContent = this.mParent != null
                && this.mParent.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        // HORIZONTAL uses the parent's TOP/BOTTOM and mListDimensionBehaviors[1]. Otherwise it uses
        // LEFT/RIGHT and mListDimensionBehaviors[0], each compared with WRAP_CONTENT.
        if (this.mOrientation == HORIZONTAL) {
            begin = parent.getAnchor(ConstraintAnchor.Type.TOP);
            end = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            parentWrapContent = this.mParent != null
                    && this.mParent.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // A resolved anchor with mResolved set pins its current value, skips the offset rules and
        // clears mResolved, so this happens once per setFinalValue call.
        if (this.mResolved) {
            ConstraintAnchor anchor = this.mAnchor;
            if (anchor.hasFinalValue()) {
                SolverVariable guide = system.createObjectVariable(anchor);
                system.addEquality(guide, this.mAnchor.getFinalValue());
                if (this.mRelativeBegin != -1) {
                    if (parentWrapContent) {
                        system.addGreaterThan(system.createObjectVariable(end), guide, 0, STRENGTH_EQUALITY);
                    }
                } else if (this.mRelativeEnd != -1 && parentWrapContent) {
                    SolverVariable endVariable = system.createObjectVariable(end);
                    system.addGreaterThan(guide, system.createObjectVariable(begin), 0, STRENGTH_EQUALITY);
                    system.addGreaterThan(endVariable, guide, 0, STRENGTH_EQUALITY);
                }
                this.mResolved = false;
                return;
            }
        }
        // Precedence is mRelativeBegin, then mRelativeEnd, then mRelativePercent. Only the first one
        // that is set adds a constraint.
        if (this.mRelativeBegin != -1) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            system.addEquality(guide, system.createObjectVariable(begin), this.mRelativeBegin, STRENGTH_FIXED);
            if (parentWrapContent) {
                system.addGreaterThan(system.createObjectVariable(end), guide, 0, STRENGTH_EQUALITY);
            }
        } else if (this.mRelativeEnd != -1) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            SolverVariable endVariable = system.createObjectVariable(end);
            // The offset is negated so mRelativeEnd is measured back from end rather than forward.
            system.addEquality(guide, endVariable, -this.mRelativeEnd, STRENGTH_FIXED);
            if (parentWrapContent) {
                system.addGreaterThan(guide, system.createObjectVariable(begin), 0, STRENGTH_EQUALITY);
                system.addGreaterThan(endVariable, guide, 0, STRENGTH_EQUALITY);
            }
        } else if (this.mRelativePercent != -1.0f) {
            SolverVariable guide = system.createObjectVariable(this.mAnchor);
            SolverVariable endVariable = system.createObjectVariable(end);
            float percent = this.mRelativePercent;
            // The row weights guide by -1 and end by mRelativePercent.
            ArrayRow row = system.createRow();
            row.variables.put(guide, -1.0f);
            row.variables.put(endVariable, percent);
            system.addConstraint(row);
        }
    }

    // Only the sides matching the orientation expose the guideline's own anchor
    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // LEFT and RIGHT answer only when mOrientation is VERTICAL, and TOP and BOTTOM only when it
        // is HORIZONTAL.
        switch (type) {
            case LEFT:
            case RIGHT:
                return this.mOrientation == VERTICAL ? this.mAnchor : null;
            case TOP:
            case BOTTOM:
                return this.mOrientation == HORIZONTAL ? this.mAnchor : null;
            default:
                return null;
        }
    }

    /**
     * isResolvedHorizontally and isResolvedVertically both report mResolved, which is true only
     * between setFinalValue and the next addToSolver call.
     */
    @Override
    public final boolean isResolvedHorizontally() {
        return this.mResolved;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.mResolved;
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }
}
