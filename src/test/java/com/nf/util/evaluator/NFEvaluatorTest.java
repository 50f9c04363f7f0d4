/*
 * Tests NFEvaluator.GetBooleanResult, which evaluates a comparison rule for one named value.
 */
package com.nf.util.evaluator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFEvaluatorTest {

    @Test
    public void andBindsBeforeOrAndEitherSideMayNameTheValue() {
        // 0.01: the && side holds, so true. 1: ecpm<1 fails and 5==1 fails, so false. 5: 5==ecpm
        // holds, so true.
        String rule = "ecpm>=0.01&&ecpm<1||5==ecpm";
        assertTrue(NFEvaluator.GetBooleanResult(rule, "ecpm", 0.01));
        assertFalse(NFEvaluator.GetBooleanResult(rule, "ecpm", 1));
        assertTrue(NFEvaluator.GetBooleanResult(rule, "ecpm", 5));
        assertTrue(NFEvaluator.GetBooleanResult("ecpm != 2", "ecpm", 3));
    }

    @Test
    public void aRuleItCannotReadIsFalse() {
        // An unknown name, a bare name with no comparison and a null rule all give false.
        assertFalse(NFEvaluator.GetBooleanResult("price>1", "ecpm", 5));
        assertFalse(NFEvaluator.GetBooleanResult("ecpm", "ecpm", 5));
        assertFalse(NFEvaluator.GetBooleanResult(null, "ecpm", 5));
    }
}
