/*
 * Turns a local file into a data-URI upload and returns a cold flow that posts it through
 * createDocument on the member document service. Encoding and the session lookup run as soon as
 * invoke is called. The service call runs only when the flow is collected, and again on each
 * collection.
 */
package br.com.velrerix.domain.usecase.profile

import java.io.File
import j9.DocumentFileData
import j9.MemberDocumentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.apache.commons.lang.StringUtils
import util.Base64Encoder
import app.service.MemberDocumentService
import session.UserSession

class CreateDocumentFileUseCase(private val repository: MemberDocumentService) {

    suspend operator fun invoke(documentKey: String, filePath: String): Flow<Any> {
        val fileExtension = StringUtils.substringAfterLast(filePath, ".")

        val mimeType = if (fileExtension == "pdf") {
            String.format("application/%s", fileExtension)
        } else {
            String.format("image/%s", fileExtension)
        }

        val dataUri = String.format(
            "data:%s;base64,%s",
            mimeType,
            Base64Encoder.encode(File(filePath))
        )
        // mimeType starts with image/ for every extension except pdf, so report.pdf yields file
        // and photo.png yields image.
        val filetype = if (mimeType.contains("image")) "image" else "file"

        val request = MemberDocumentRequest(
            documentKey.removePrefix("document_"),
            requireNotNull(UserSession.getInstance().person?.memberResourceUri),
            DocumentFileData(filetype, mimeType, dataUri)
        )

        return flow {
            emit(repository.createDocument(request))
        }
    }
}
