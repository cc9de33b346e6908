/*
 * Wraps one DefaultTrackSelector built with an adaptive selection factory and controls its tracks
 * by exomedia RendererType. Each method starts from the selector's current mapped track info,
 * which may be null, and findTrackInfo turns a flat group index counted across all renderers of
 * one type into a renderer index and a group index local to that renderer. Changes are built on
 * the current parameters and applied in one setParameters call, and only renderers of the
 * requested type are touched.
 */
package app.player

import android.content.Context
import android.util.ArrayMap
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.devbrackets.android.exomedia.core.renderer.RendererType

class TrackSelectionHelper(context: Context) {
    private val trackSelectionFactory = AdaptiveTrackSelection.Factory()
    /**
     * getTrackSelector returns this same instance, so callers and this helper share its
     * parameters.
     */
    private val trackSelector = DefaultTrackSelector(
            context,
            trackSelectionFactory
    )
    /**
     * Merges, per renderer type, the groups of every renderer of that type into one
     * TrackGroupArray in renderer order; types with no groups are left out, and null is returned
     * when nothing is mapped.
     */
    val trackGroups: Map<RendererType, TrackGroupArray>?
        get() {
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return null
            val trackGroupMap: MutableMap<RendererType, TrackGroupArray> =
                    ArrayMap()
            for (type in RendererType.values()) {
                val allTracksInTrackGroups: MutableList<TrackGroup> = ArrayList()
                // Only the indexes list is used from this lookup, so the flat index passed does
                // not matter here.
                val rendererTrackInfo = findTrackInfo(type, 0, mappedTrackInfo)
                for (rendererIndex in rendererTrackInfo.indexes) {
                    val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                    for (groupIndex in 0 until trackGroupArray.length) {
                        allTracksInTrackGroups.add(trackGroupArray.get(groupIndex))
                    }
                }
                if (allTracksInTrackGroups.isNotEmpty()) {
                    trackGroupMap[type] = TrackGroupArray(
                            *allTracksInTrackGroups.toTypedArray()
                    )
                }
            }
            return trackGroupMap
        }

    // Collects the renderers of the given type and finds the renderer and group that the flat index falls into.
    fun findTrackInfo(type: RendererType, index: Int, mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?): RendererTrackInfo {
        // With no mapping, returns empty indexes and -1 for both positions, which callers treat as
        // nothing found.
        if (mappedTrackInfo == null) {
            return RendererTrackInfo(
                    emptyList(),
                    -1,
                    -1
            )
        }
        val rendererIndexes: MutableList<Int> = ArrayList()
        var result = -1
        var groupIndex = -1
        // addIndex counts the groups of earlier matching renderers that lie wholly before index.
        var addIndex = 0
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            if (type.exoPlayerTrackType == mappedTrackInfo.getRendererType(rendererIndex)) {
                rendererIndexes.add(rendererIndex)
                val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                val groupCount = trackGroupArray.length
                val addEndIndex = addIndex + groupCount
                // Example: two audio renderers with 2 and 3 groups and index 3; the first ends at
                // 2 <= 3, so addIndex becomes 2; the second ends at 5, so it becomes the result
                // with groupIndex 3 - 2 = 1.
                if (addEndIndex <= index) {
                    addIndex += groupCount
                    continue
                } else if (result == -1) {
                    result = rendererIndex
                    groupIndex = index - addIndex
                }
            }
        }
        return RendererTrackInfo(
                rendererIndexes,
                result,
                groupIndex
        )
    }

    fun getTrackSelector(): DefaultTrackSelector {
        return trackSelector
    }

    fun setRendererEnabled(type: RendererType, enabled: Boolean) {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val rendererTrackInfo = findTrackInfo(type, 0, mappedTrackInfo)
        if (rendererTrackInfo.indexes.isEmpty()) {
            return
        }
        val parametersBuilder = trackSelector.buildUponParameters()
        var overrideExists = false
        for (rendererIndex in rendererTrackInfo.indexes) {
            // Disabling turns off every renderer of the type.
            if (!enabled) {
                parametersBuilder.setRendererDisabled(
                        rendererIndex,
                        true
                )
                continue
            }

            // Non-empty indexes imply mappedTrackInfo was non-null, because findTrackInfo returns
            // an empty list for null. Only renderers holding a selection override for their
            // current groups are re-enabled; the rest keep their disabled flag.
            if (trackSelector.parameters.getSelectionOverride(
                    rendererIndex,
                    mappedTrackInfo!!.getTrackGroups(rendererIndex)
                ) != null
            ) {
                parametersBuilder.setRendererDisabled(
                        rendererIndex,
                        false
                )
                overrideExists = true
            }
        }
        // With no override found, only the first renderer of the type is re-enabled.
        if (enabled && !overrideExists) {
            parametersBuilder.setRendererDisabled(
                    rendererTrackInfo.indexes[0],
                    false
            )
        }
        trackSelector.setParameters(parametersBuilder)
    }

    /**
     * Limits the group holding the flat group index startIndex to its first count tracks.
     * Does nothing if the located group holds count tracks or fewer.
     */
    fun limitRendererTrack(type: RendererType, startIndex: Int, count: Int) {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        val rendererTrackInfo = findTrackInfo(type, startIndex, mappedTrackInfo)
        // -1 means startIndex lies past every group of this type, or nothing is mapped.
        if (rendererTrackInfo.index == -1 || mappedTrackInfo == null) {
            return
        }
        val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererTrackInfo.index)
        if (trackGroupArray.length == 0 || trackGroupArray.length <= rendererTrackInfo.groupIndex) {
            return
        }

        val trackGroup = trackGroupArray.get(rendererTrackInfo.groupIndex)
        if (trackGroup.length <= count) {
            return
        }
        val parametersBuilder = trackSelector.buildUponParameters()
        // Every renderer of the type loses its overrides; all but the located one are disabled, so
        // only that renderer plays.
        for (rendererIndex in rendererTrackInfo.indexes) {
            parametersBuilder.clearSelectionOverrides(rendererIndex)
            if (rendererTrackInfo.index != rendererIndex) {
                parametersBuilder.setRendererDisabled(
                        rendererIndex,
                        true
                )
            } else {
                // The override selects tracks 0 to count - 1 of the located group; for example
                // count 2 gives track indexes 0 and 1.
                parametersBuilder.setSelectionOverride(
                        rendererIndex,
                        trackGroupArray,
                        DefaultTrackSelector.SelectionOverride(
                                rendererTrackInfo.groupIndex,
                                *IntArray(count) { it }
                        )
                )
                parametersBuilder.setRendererDisabled(
                        rendererIndex,
                        false
                )
            }
        }
        trackSelector.setParameters(parametersBuilder)
    }

    fun setTrackParameters(parameters: TrackSelectionParameters) {
        trackSelector.setParameters(parameters)
    }

}
