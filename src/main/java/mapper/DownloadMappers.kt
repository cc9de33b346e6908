/*
 * Turns download responses into domain models. The folder content mapper depends on the download
 * and folder mappers, and the download mapper depends on a category mapper, each given by
 * constructor. The folder content mapper copies paging details into a PageMeta that sits beside
 * the downloads and subfolders.
 */
package mapper

import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import paging.PageMeta

class DownloadCategoryResponseToEntityMapper : EntityMapper<DownloadCategoryResponse, DownloadCategory> {
    /**
     * A missing title becomes an empty string.
     */
    override fun map(input: DownloadCategoryResponse) = DownloadCategory(input.id, input.title.orEmpty())
}

class DownloadResponseToEntityMapper(
    private val categoryMapper: EntityMapper<DownloadCategoryResponse, DownloadCategory>,
) : EntityMapper<DownloadResponse, Download> {
    /**
     * A file is made only when fileName is present, paired with input.file; with no name the
     * download has no file even if input.file is set. Each plan becomes a SubscriptionPlan with
     * just its id and title.
     */
    override fun map(input: DownloadResponse) = Download(
        id = input.id,
        title = input.title,
        description = input.description,
        categories = input.categories.map(categoryMapper::map),
        subscriptionsList = input.plans.map { SubscriptionPlan(it.id, it.title) },
        file = input.fileName?.let { DownloadFile(it, input.file) },
    )
}

class DownloadFolderResponseToEntityMapper : EntityMapper<DownloadFolderResponse, DownloadFolder> {
    override fun map(input: DownloadFolderResponse) = DownloadFolder(input.id, input.title)

    /**
     * Maps each folder in order; an empty list gives an empty list.
     */
    fun mapList(input: List<DownloadFolderResponse>) = input.map(::map)
}

class DownloadFolderContentResponseToEntityMapper(
    private val downloadMapper: EntityMapper<DownloadResponse, Download>,
    private val folderMapper: EntityMapper<DownloadFolderResponse, DownloadFolder>,
) : EntityMapper<DownloadFolderContentResponse, DownloadFolderContent> {
    /**
     * The meta fields are copied in PageMeta's order: limit, next, offset, total count.
     */
    override fun map(input: DownloadFolderContentResponse) = DownloadFolderContent(
        with(input.meta) { PageMeta(limit, next, offset, totalCount) },
        input.objects.map(downloadMapper::map),
        input.folders.map(folderMapper::map),
    )
}
