/*
 * Sends donations and loads donation types through DonationService, mapping between input, network
 * and domain or UI models. Both public methods do their network work inside a safeApiCall block.
 * Inside that block, a non-successful response or a null body is thrown as an HttpException built
 * from that response. How the thrown exception becomes a Result is left to safeApiCall.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.domain.model.donation.DonationResult
import br.com.velrerix.presentation.donation.DonationTypeUI
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.util.safeApiCall
import donationapi.DonationInput
import retrofit2.HttpException
import app.service.DonationRepository
import y5.DonationTypeUIMapper
import mapper.EntityMapper

class DonationRepositoryImpl(
    private val donationService: DonationService,
    private val donationTypeMapper: DonationTypeUIMapper,
    private val donationRequestMapper: EntityMapper<DonationInput, DonationRequest>,
    private val donationMapper: EntityMapper<DonationResponse, DonationResult>,
) : DonationRepository {

    override suspend fun retrieveDonationTypes(): Result<List<DonationTypeUI>> {
        return safeApiCall { getDonationTypes() }
    }

    override suspend fun makeDonation(profileRequest: DonationInput): Result<DonationResult> {
        // The input is mapped before safeApiCall, so an exception from donationRequestMapper is
        // raised outside that block.
        val donationRequest = donationRequestMapper.map(profileRequest)
        return safeApiCall {
            val donationResponse = donationService.sendDonation(donationRequest)
            // A successful status with a null body is treated as a failure. The body is read again
            // with !! only after the null check has passed.
            if (donationResponse.isSuccessful && donationResponse.body() != null) {
                Result.Success(donationMapper.map(donationResponse.body()!!))
            } else {
                throw HttpException(donationResponse)
            }
        }
    }

    private suspend fun getDonationTypes(): Result<List<DonationTypeUI>> {
        val donationTypesResponse = donationService.getDonationTypes()

        if (donationTypesResponse.isSuccessful && donationTypesResponse.body() != null) {
            // Only the objects list of the response body is passed to donationTypeMapper.
            return Result.Success(donationTypeMapper.map(donationTypesResponse.body()!!.objects))
        } else {
            throw HttpException(donationTypesResponse)
        }
    }
}
