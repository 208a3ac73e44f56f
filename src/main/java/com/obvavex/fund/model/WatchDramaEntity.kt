/*
 * Measures progress in completeTime against ordered steps, each owning a timeSection slice; step i
 * counts as reached once completeTime covers the summed slices of steps 0 through i.
 */
package com.obvavex.fund.model

import androidx.annotation.Keep
import com.obvavex.base.model.entity.IEntity

@Keep
data class WatchDramaEntity(
    val seconds: Int = 0,
    val round: Int = 0,
    val totalTime: Int,
    var completeTime: Int,
    val steps: List<WatchStepEntity>
) : IEntity {
    /**
     * Example: with slices 30, 60 and 90 and completeTime 100, steps 0 and 1 are reached but step
     * 2 is not, since it needs 180.
     */
    fun completeStep(step: Int): Boolean  {
        if (step < steps.size) {
            if (step == 0) {
                return completeTime >= steps[step].timeSection
            } else {
                var totalSections = steps.subList(0, step).sumOf { it.timeSection }
                return completeTime >= totalSections + steps[step].timeSection
            }
        }
        return false
    }

    /** Number of leading steps whose cumulative time has been reached. */
    fun getCompleteNumber(): Int {
        (steps.size downTo 1).forEach { index ->
            var totalSections = steps.subList(0, index).sumOf { it.timeSection }
            // Checking the longest prefixes first gives the largest reached count, which is 2 in
            // that example.
            if (completeTime >= totalSections) {
                return index
            }
        }
        return 0
    }

    /**
     * Credits one step with its full slice if passed, otherwise with the excess over earlier
     * slices (step 2: 100 − 90 = 10), otherwise with 0.
     */
    fun getCompleteStepTime(step: Int): Int {
        if (step < steps.size) {
            if (step == 0) {
                if (completeTime >= steps[step].timeSection) {
                    return steps[step].timeSection
                }
                return completeTime
            } else {
                var totalSections = steps.subList(0, step).sumOf { it.timeSection }
                if (completeTime >= totalSections + steps[step].timeSection) {
                    return steps[step].timeSection
                }
                if (completeTime > totalSections) {
                    return completeTime - totalSections
                }
            }
        }
        return 0
    }
}
