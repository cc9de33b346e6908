/*
 * Uses the same encoding steps as the create case but sends the result to updateDocument for the
 * given documentId. The file read and the requireNotNull check on the session's member resource
 * URI happen eagerly in invoke, so a missing session throws before any flow exists.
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

class UpdateDocumentFileUseCase(private val repository: MemberDocumentService) {

    suspend operator fun invoke(documentId: Int, documentKey: String, filePath: String): Flow<Any> {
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
        val filetype = if (mimeType.contains("image")) "image" else "file"

        // The key loses a leading document_ only when it is present: document_rg becomes rg, while
        // cpf is sent unchanged.
        val request = MemberDocumentRequest(
            documentKey.removePrefix("document_"),
            requireNotNull(UserSession.getInstance().person?.memberResourceUri),
            DocumentFileData(filetype, mimeType, dataUri)
        )

        return flow {
            emit(repository.updateDocument(documentId, request))
        }
    }
}
