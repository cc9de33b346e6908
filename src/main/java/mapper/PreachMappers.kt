/*
 * Maps the preach network responses to domain models, and a saved play position to the request
 * that reports it. Each mapper copies fields one for one and adds no logic beyond null defaults.
 */
package mapper

import br.com.velrerix.data.network.model.preach.PreachCategoryResponse
import br.com.velrerix.data.network.model.preach.PreachPlayRequest
import br.com.velrerix.data.network.model.preach.PreachResponse
import br.com.velrerix.data.network.model.preach.PreachSeriesResponse
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.domain.model.preach.PreachMediaProgress
import br.com.velrerix.domain.model.preach.PreachSeries
import preach.FileRequest

/** stream_url is the preach's SoundCloud stream. */
class PreachMapper : EntityMapper<PreachResponse, Preach> {
    /**
     * Each progress entry of the response becomes a PreachMediaProgress with the same media name
     * and times.
     */
    override fun map(input: PreachResponse) = Preach(
        input.title,
        input.description,
        input.urlAudio,
        input.streamUrl,
        input.mediaProgress.map { PreachMediaProgress(it.media, it.currentTime, it.totalTime) },
    )
}

class PreachSeriesMapper : EntityMapper<PreachSeriesResponse, PreachSeries> {
    override fun map(input: PreachSeriesResponse) = PreachSeries(input.id, input.title, input.firstPreachId)
}

class PreachCategoryMapper : EntityMapper<PreachCategoryResponse, PreachCategory> {
    /**
     * A null category name becomes an empty string, so the domain category always has a name.
     */
    override fun map(input: PreachCategoryResponse) = PreachCategory(input.id, input.name.orEmpty())
}

class PreachPlayRequestMapper : EntityMapper<FileRequest, PreachPlayRequest> {
    /**
     * The times are passed as currentTime and then totalTime, the reverse of the order in which
     * FileRequest declares them.
     */
    override fun map(input: FileRequest) = PreachPlayRequest(input.media, input.currentTime, input.totalTime)
}
